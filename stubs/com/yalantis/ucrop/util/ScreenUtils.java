/*
 * Stand-in for com.yalantis.ucrop.util.ScreenUtils of PictureSelector's uCrop fork, not served: the
 * served pictureselector v2.7.3-rc10 bundles com.yalantis.ucrop.util without this class (its
 * com.luck.picture.lib.tools.ScreenUtils has the same statics), and com.yalantis:ucrop:2.2.0 has none.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** dp to whole pixels, rounded to the nearest. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
