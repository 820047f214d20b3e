package com.quataro.uilibs.utils;

import android.view.View;

/**
 * Small view animations.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Turns a drop-down arrow: false turns it up (open), true back down (closed). */
    public static void animateArrow(View arrow, boolean closed) {
        arrow.animate().rotation(closed ? 0f : 180f).setDuration(200).start();
    }
}
