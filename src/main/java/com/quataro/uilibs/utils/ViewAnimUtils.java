package com.quataro.uilibs.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Shows and hides a view with a short fade. */
public final class ViewAnimUtils {
    private static final long DURATION = 200;

    private ViewAnimUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(DURATION);
        view.startAnimation(fade);
    }

    /** The view is GONE as soon as the fade starts, so that callers see it hidden. */
    public static void hide(View view) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(DURATION);
        view.setVisibility(View.GONE);
        view.startAnimation(fade);
    }

    /** Whether the screen point (x, y) falls inside the view's bounds on screen. */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
