/*
 * Opens the chosen camera in onResume and releases it in onPause, so it is held only while the
 * screen is in front. Preview starts only when both the camera and the surface holder exist:
 * whichever of onResume and surfaceCreated comes second calls startPreview. A shutter press
 * captures a JPEG, and savePicture writes it to the cache directory and finishes with RESULT_OK.
 * Cancel, a camera that cannot be opened and a failed write all finish without a picture.
 */
package com.dorvolin.a1.more;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dorvolin.a1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the camera (extra "front_camera": the front one) and returns it as the
 * result's data Uri. With extra "rotate" the result also carries "rotation", the degrees that turn
 * the saved picture upright (the camera's mounting angle).
 */
public class TakePicActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null whenever the camera is not held: before onResume, after onPause, or when opening
     * failed.
     */
    private Camera camera;
    /**
     * Chosen once in onCreate and reused for open() and for the rotation lookup in savePicture.
     */
    private int cameraId;
    private boolean rotate;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_pic_layout);
        rotate = getIntent().getBooleanExtra("rotate", false);
        cameraId = findCamera(getIntent().getBooleanExtra("front_camera", false)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) return;
                // Disabled so a second press cannot call takePicture again. The screen finishes
                // after the save, so the button is not re-enabled.
                v.setEnabled(false);
                // Shutter and raw callbacks are null; only the JPEG data is used.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera cam) {
                        savePicture(data);
                    }
                });
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Returns the first camera index with the requested facing. For example, a front request on a
     * device without a front camera falls back to index 0.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable. The
            // catch turns that into null so the screen just closes.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // Finishing without setResult leaves the result as RESULT_CANCELED.
            finish();
            return;
        }
        // Covers a return from pause while the surface survived, when surfaceCreated will not run
        // again.
        if (holder != null) startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera for other apps. Clearing the field makes later
        // presses and surfaceCreated skip it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // If the surface cannot take the preview, the screen closes instead of showing a blank
            // preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            finish();
        }
    }

    void savePicture(byte[] data) {
        // The timestamp gives each shot its own file in the app's cache directory.
        File file = new File(getCacheDir(), "take_pic_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally so the stream is released even when write fails.
                out.close();
            }
        } catch (IOException e) {
            // A write failure ends the screen with no data Uri.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(file));
        if (rotate) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // CameraInfo.orientation is the clockwise angle that turns the image upright. For
            // example, 90 means the picture needs a 90 degree turn.
            result.putExtra("rotation", info.orientation);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // Starts preview here when the camera opened before the surface existed.
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later onResume does not start a preview on a destroyed surface.
        holder = null;
    }
}
