// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform.utils;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks a camera preview size for a screen.
 */
public final class CameraPreviewUtils {

    private CameraPreviewUtils() {
    }

    /**
     * Returns the supported preview size (width x height, landscape) whose aspect ratio is closest
     * to the screen's, preferring the larger one on a tie; the screen size itself when the camera
     * lists no sizes.
     */
    public static Point getBestPreview(Camera.Parameters parameters, Point screenResolution) {
        int screenLong = Math.max(screenResolution.x, screenResolution.y);
        int screenShort = Math.min(screenResolution.x, screenResolution.y);
        List<Camera.Size> sizes = parameters == null ? null : parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || screenShort <= 0) {
            return new Point(screenLong, screenShort);
        }
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide <= 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            return new Point(screenLong, screenShort);
        }
        return new Point(best.width, best.height);
    }
}
