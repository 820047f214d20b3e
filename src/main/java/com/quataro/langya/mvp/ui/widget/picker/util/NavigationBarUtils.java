package com.quataro.langya.mvp.ui.widget.picker.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, which the city index bar keeps clear of.
 */
public final class NavigationBarUtils {

    private NavigationBarUtils() {
    }

    /** The system's navigation_bar_height in pixels, 0 where it defines none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
