package com.quataro.uilibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the application context, so a toast outlives the screen that shows it. Empty messages
 * show nothing.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    /** A done action's toast (as show). */
    public static void showSuccessToast(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    /** A failure's toast (as show). */
    public static void showError(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        make(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        make(context, message, Toast.LENGTH_LONG);
    }

    private static void make(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
