package com.quataro.uilibs.utils;

import android.view.View;

/** Hit tests on screen coordinates. */
public final class ViewTouchUtils {

    private ViewTouchUtils() {
    }

    /** True if the raw (screen) point x, y lies on the shown view. */
    public static boolean isTouchInView(View view, int x, int y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
