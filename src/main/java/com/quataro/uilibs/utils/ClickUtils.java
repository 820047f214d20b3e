package com.quataro.uilibs.utils;

import android.os.SystemClock;

/**
 * Tells repeated clicks apart: a click within MIN_CLICK_DELAY_TIME of the last counted one is a
 * fast click.
 */
public class ClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private ClickUtils() {
    }

    /** True for a click too soon after the last one; only clicks that are not fast are counted. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The second of two clicks too close together; the same rule as isFastClick. */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
