package com.quataro.uilibs.utils;

import android.view.View;

/** Small view animations. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Turns a drop-down arrow: up (open) when restore is false, back down when it is true. */
    public static void animateArrow(View arrow, boolean restore) {
        arrow.animate().rotation(restore ? 0f : 180f).setDuration(200).start();
    }
}
