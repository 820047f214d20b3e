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
}
