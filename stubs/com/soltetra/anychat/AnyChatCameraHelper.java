// Stand-in for the AnyChat video SDK's camera helper: a device with a back and a front camera.
package com.soltetra.anychat;

import android.content.Context;
import android.view.SurfaceHolder;

public class AnyChatCameraHelper implements SurfaceHolder.Callback {
    private int selected;

    public void SetContext(Context context) {
    }

    public int GetCameraNumber() {
        return 2;
    }

    public void SelectVideoCapture(int index) {
        selected = index;
    }

    public void setCameraDisplayOrientation() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
