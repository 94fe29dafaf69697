// Stand-in for the device camera that the QR scanner reads its frames from (a device is not rebuilt
// here): there is no camera on this host, so a frame comes only when one is handed in with
// takeFrame, as a test does with a bitmap.
package com.stone.zxing.camera;

import android.graphics.Bitmap;

public class CameraManager {

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    private static FrameCallback sCallback;

    public static void open(FrameCallback callback) {
        sCallback = callback;
    }

    public static void close() {
        sCallback = null;
    }

    public static void takeFrame(Bitmap frame) {
        if (sCallback != null) {
            sCallback.onFrame(frame);
        }
    }
}
