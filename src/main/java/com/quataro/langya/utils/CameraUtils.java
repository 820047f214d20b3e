package com.quataro.langya.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * Stops the preview and releases the camera; a null camera is ignored.
     */
    public static void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        try {
            camera.release();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
