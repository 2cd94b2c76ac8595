/*
 * Records a front-camera video of the user for the account-opening flow described by the
 * customerInfo extra, then uploads it. onCreate only asks for camera, microphone and storage
 * permissions. Once they are granted, initViews sets up the surface, and surfaceCreated opens the
 * camera and starts the preview. The record button switches toggleRecording between starting a
 * MediaRecorder, with a handler timer showing mm:ss, and stopping it, which enables the next
 * button. Next reads the file at outputPath and uploads it with loader 0. On code 0 it queries the
 * account status with loader 1 and passes it to Utility.optionStatus before closing.
 */
package com.dorvolin.a1.startaccount;

import android.Manifest;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.permission.PermissionHelper;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.startaccount.CustomerInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import android.support.v4.content.Loader;
import android.widget.Toast;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.UploadVideoRequest;

/**
 * 录视频
 */
public class RecordVideoActivity extends BaseActivity
    implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    /**
     * True between the start branch of toggleRecording and either the stop branch or
     * abortRecording. It picks the branch toggleRecording takes and the path surfaceDestroyed
     * takes.
     */
    private boolean recording = false;
    /**
     * The start branch replaces this with a path under external storage before each recording, and
     * the upload reads the file from here.
     */
    String outputPath = "/sdcard/love.mp4";

    TextView recordButtonText;
    TextView descriptionView;
    TextView timeView;
    public Button nextButton;

    public CustomerInfo customerInfo;

    View rootView;

    int upAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eleven_video_start_account);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        upAvatar = getIntent().getIntExtra("up_avatar", 0);
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
        // Views are set up by initViews once the permissions are granted (RecordPermissionCallback).
        requestPermissions();
    }

    /**
     * Three permissions paired with the three texts of permissionTips. Both arrays go to
     * PermissionHelper together.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] permissionTips = {"上传图片需要照相机权限，拒绝授权该权限会导致无法上传图片",
        "开户需要视频权限，拒绝授权该权限会导致无法开户",
        "我们需要外外部存储的权限"};

    private void requestPermissions() {
        PermissionHelper.getInstance().request(this, 0, permissions, permissionTips,
            new RecordPermissionCallback(this));
    }

    public void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        timeView = (TextView) findViewById(R.id.record_time);
        descriptionView = (TextView) findViewById(R.id.description);
        recordButtonText = (TextView) findViewById(R.id.record_button_text);
        nextButton = (Button) findViewById(R.id.video_next_step);
        // The button stays disabled until a recording has been stopped.
        nextButton.setEnabled(false);
        rootView = findViewById(R.id.root_view);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The surface buffer is fixed at 800x480 whatever size the view has on screen.
        holder.setFixedSize(800, 480);

        holder.setKeepScreenOn(true);

        // The statement to read aloud includes the customer's name when there is one; otherwise a
        // placeholder name stands in.
        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getName())) {
            descriptionView.setText(
                "我是" + customerInfo.getName() + "，本人自愿在示例券商开户，本人承诺开户资料真实有效，并已了解投资风险。");
        } else {
            descriptionView.setText("我是xxxx，本人自愿在示例券商开户，本人承诺开户资料真实有效，并已了解投资风险。");
        }

        this.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recordButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });
        nextButton.setOnClickListener(new VideoNextStepListener(this));

    }

    /**
     * Reads the whole file into memory in chunks of 1024 bytes. A missing file or a read error is
     * printed and gives null, so callers must handle null.
     */
    public static byte[] readFileBytes(String fileName) {
        byte[] bytes = null;
        try {
            File file = new File(fileName);
            FileInputStream fin = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fin.close();
            baos.close();
            bytes =  baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    int minutes = 0;
    int seconds = 0;

    /**
     * Pads a single digit with a leading zero: 5 gives "05", and 12 stays "12".
     */
    public String twoDigits(int n) {
        String text = "" + n;
        return text.length() == 1 ? "0" + text : text;

    }

    String recordTime = "";

    /**
     * 开始或停止录制
     */
    public void toggleRecording() {
        // Stop branch: the timer and the recorder stop in releaseRecorder.
        if (recording) {
            recording = false;
            recordButtonText.setText("重新录制");
            recordButtonText.setBackgroundResource(R.drawable.icon_bg_red);
            recordButtonText.setTextColor(getResources().getColor(R.color.white));
            nextButton.setEnabled(true);
            // The final time is written here directly, because releaseRecorder removes the timer
            // before its next tick.
            timeView.setText(twoDigits(minutes) + ":" + twoDigits(seconds));

            // The recorder is stopped and released before the camera it was using is released.
            releaseRecorder();
            if (camera != null) {
                camera.release();
            }

        } else {
            recordTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));

            recording = true;
            // A new recording counts from 00:00 again.
            minutes = 0;
            seconds = 0;
            recordButtonText.setText("完成录制");
            recordButtonText.setBackgroundResource(R.drawable.icon_bg_default);
            recordButtonText.setTextColor(getResources().getColor(R.color.login_button_text));
            nextButton.setEnabled(false);
            // The first tick comes after 100 ms and later ones every 1000 ms from timerTask
            // itself, so 00:01 shows about 0.1 s after the start.
            handler.postDelayed(timerTask, 100);

            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            // The preview camera from surfaceCreated is released and the front camera opened
            // again, so this code owns the instance it unlocks for the recorder.
            if (camera != null) {
                camera.release();
            }
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);

            Camera.Parameters myParam = camera.getParameters();
            // The on-screen preview is rotated by 90. The file gets an orientation hint of 270 for
            // the front camera.
            camera.setDisplayOrientation(90);
            camera.setParameters(myParam);

            mediaRecorder.setOrientationHint(270);
            // The camera must be unlocked before setCamera, so that MediaRecorder can take control
            // of it.
            camera.unlock();
            mediaRecorder.setCamera(camera);

            // MediaRecorder needs this order: sources, then output format, then encoders, then
            // preview and output file, then prepare. Calls out of order throw
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            outputPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The file is named after the customer, or love.mp4 when there is no name.
            // customerInfo must be non-null here.
            if (TextUtils.isEmpty(customerInfo.getName())) {
                outputPath += "/love.mp4";
            } else {
                outputPath += "/" + customerInfo.getName() + ".mp4";
            }
            mediaRecorder.setOutputFile(outputPath);

            // If prepare or start fails, abortRecording undoes the state set above so that the
            // button offers a new recording.
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (final IllegalStateException e) {
                e.printStackTrace();
                abortRecording();
            } catch (final IOException e) {
                e.printStackTrace();
                abortRecording();
            }
        }
    }

    /**
     * The timer is removed first. The error listener and preview are cleared before stop(), which
     * can throw when no data was recorded. The recorder is released even if stop() fails.
     */
    private void releaseRecorder() {
        handler.removeCallbacks(timerTask);
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            // Clearing the field makes a later call skip this block, for example onDestroy after a
            // normal stop.
            mediaRecorder = null;
        }
    }

    /**
     * Called only when prepare or start failed. It releases the recorder without stop, clears the
     * recording flag and timer, frees the camera and shows the retry label. The next button stays
     * disabled.
     */
    private void abortRecording() {
        recording = false;
        handler.removeCallbacks(timerTask);
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.release();
            camera = null;
        }
        recordButtonText.setText("重新录制");
        recordButtonText.setBackgroundResource(R.drawable.icon_bg_red);
        recordButtonText.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for toggleRecording, which gives its surface to the recorder as the preview
        // display.
        surfaceHolder = holder;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // The preview runs at 5 frames per second, and still pictures are rotated by 90.
            parameters.setPreviewFrameRate(5);
            parameters.setRotation(90);
            List<Camera.Size> sizes = CameraSizeHelper.getPictureSizes(parameters);
            List<Camera.Size> previewSizes = CameraSizeHelper.getPreviewSizes(parameters);

            // Sizes change only when both lists are non-empty; otherwise the camera keeps its
            // default sizes.
            if (sizes != null && previewSizes != null && sizes.size() > 0 &&
                previewSizes.size() > 0) {
                Camera.Size largeSize = sizes.get(0);
                // Example: with sizes 1920x1080 then 1280x720, the first has a long side of 1920,
                // which is over 1280, so 1280x720 becomes the picture size.
                int maxScreenSize = 1280;
                // 取第一个长边不超过 maxScreenSize 的尺寸，没有则用第一个
                for (Camera.Size size : sizes) {
                    if (maxScreenSize >= Math.max(size.width, size.height)) {
                        largeSize = size;
                        break;
                    }
                }

                WindowManager windowManager =
                    (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                // The preview size is matched to the display's width and height, not to the
                // surface view's size.
                Camera.Size size = chooseOptimalSize(previewSizes, display.getWidth(), display.getHeight());
                parameters.setPictureSize(largeSize.width, largeSize.height);
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    /**
     * Among the sizes whose width/height ratio is within 0.1 of the target, returns the one with
     * the height nearest to height. If none is that close, returns the nearest height among all
     * sizes. A null list gives null. Example: a 1080x1920 display has a ratio of 0.5625, so
     * landscape sizes such as 1920x1080 (1.78) all miss. The fallback then picks height 1080 over
     * 720 as nearer to 1920.
     */
    private Camera.Size chooseOptimalSize(final List<Camera.Size> choices, final int width,
        final int height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        if (choices == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // This is the minimum difference between view and camera height.
        double targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : choices) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // Strict < keeps the first of several sizes that are equally near.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : choices) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // While recording, the preview callback and the preview are stopped before the camera is
        // released and the field cleared. Otherwise the camera is only released.
        if (recording && camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        } else if (camera != null) {
            camera.release();
        }
        surfaceView = null;
        surfaceHolder = null;

    }

    @Override
    protected void onDestroy() {
        // The timer and a recording still running end with the screen.
        releaseRecorder();
        super.onDestroy();
    }

    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * timeView. Each message only redraws the current minutes and seconds.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            timeView.setText(twoDigits(minutes) + ":" + twoDigits(seconds));
            return false;
        }
    });

    /**
     * Reschedules itself every 1000 ms until the stop branch of toggleRecording or onDestroy
     * removes it.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            seconds = seconds + 1;

            // Rolls over at 60: one second after 00:59 the display shows 01:00.
            if (seconds == 60) {

                minutes = minutes + 1;

                seconds = 0;

            }

            handler.sendEmptyMessage(0);

            handler.postDelayed(timerTask, 1000);

        }
    };


    /**
     * Loader 0 uploads the video and loader 1 asks for the status. The upload callbacks start the
     * second.
     */
    LoaderManager.LoaderCallbacks<BaseResult> submitCallbacks =
        new SubmitLoaderCallbacks(this);

    LoaderManager.LoaderCallbacks secondCallbacks = new ResultLoaderCallbacks(this);

    /** With camera, microphone and storage granted the screen sets up; refused, it closes. */
    static class RecordPermissionCallback implements PermissionHelper.Callback {
        private final RecordVideoActivity activity;

        RecordPermissionCallback(RecordVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGranted() {
            // The views are built only here, so nothing is set up before all permissions are
            // granted.
            activity.initViews();
        }

        @Override
        public void onDenied(List<String> denied) {
            activity.finish();
        }
    }

    /** Next step: uploads the recording (loader 0). */
    static class VideoNextStepListener implements View.OnClickListener {
        private final RecordVideoActivity activity;

        VideoNextStepListener(RecordVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Disabled until a result arrives, so repeated taps cannot start overlapping uploads.
            // The callbacks enable it again.
            activity.nextButton.setEnabled(false);
            activity.getSupportLoaderManager().restartLoader(0, null, activity.submitCallbacks);
        }
    }

    static class SubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final RecordVideoActivity activity;

        SubmitLoaderCallbacks(RecordVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            CustomerInfo info = activity.customerInfo;
            // The whole file is read when the loader is created. A file that cannot be read sends
            // an empty byte array.
            byte[] video = readFileBytes(activity.outputPath);
            return new RequestLoader<BaseResult>(activity, new UploadVideoRequest(video == null ? new byte[0] : video,
                    info.getClient_id(), info.getTrade_type(), info.getMobile(), info.getCookie()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // A null result is reported as no network. A non-zero code shows the server's message,
            // or the network text if the message is null.
            if (data != null && data.getCode() == 0) {
                activity.getSupportLoaderManager().restartLoader(1, null, activity.secondCallbacks);
            } else {
                activity.nextButton.setEnabled(true);
                Toast.makeText(activity, data == null || data.getMsg() == null ? "当前没有可用网络，请检查网络设置" : data.getMsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Loader 1: after the upload, the status string picks the next step. */
    static class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<String> {
        private final RecordVideoActivity activity;

        ResultLoaderCallbacks(RecordVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            CustomerInfo info = activity.customerInfo;
            return new RequestLoader<String>(activity, new QueryStatusRequest(info.getClient_id(), info.getCookie(),
                    info.getTrade_type(), info.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String status) {
            // An empty status leaves the screen open with the button enabled, so the user can try
            // again.
            activity.nextButton.setEnabled(true);
            if (!TextUtils.isEmpty(status)) {
                // Utility.optionStatus takes the status and customerInfo and leads on from it;
                // this screen then closes.
                Utility.optionStatus(status, activity, activity.customerInfo);
                activity.finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    }
}
