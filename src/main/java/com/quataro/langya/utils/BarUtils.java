/*
 * Changes the status bar icon colour by setting or clearing the light status bar flag on the
 * window's decor view, leaving the other system UI flags as they were.
 */
package com.quataro.langya.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar appearance.
 */
public class BarUtils {

    /**
     * Dark status bar icons on a light bar when isLightMode, light icons otherwise.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        setStatusBarLightMode(activity.getWindow(), isLightMode);
    }

    public static void setStatusBarLightMode(Window window, boolean isLightMode) {
        // Below Android 6.0 the flag does not exist, so nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Starting from the current flags keeps the fullscreen or layout flags set elsewhere.
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
