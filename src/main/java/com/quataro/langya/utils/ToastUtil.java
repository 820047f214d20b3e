package com.quataro.langya.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. One toast is shown at a time: a new message replaces the one still on screen.
 */
public class ToastUtil {

    private static Toast sToast;

    /**
     * Shows msg as a short toast; an empty or null message shows nothing.
     */
    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * Makes a long toast for the caller to show.
     */
    public Toast Long(Context context, CharSequence msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_LONG);
    }
}
