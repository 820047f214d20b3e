/*
 * Writes debug, info, warning and error lines to Logcat under one fixed tag, so they can be
 * filtered together.
 */
package com.quataro.langya.utils.log;

import android.util.Log;

/**
 * Logcat lines of the core parts (player, uploads) under one tag.
 */
public class CoreLog {

    private static final String TAG = "CoreLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
