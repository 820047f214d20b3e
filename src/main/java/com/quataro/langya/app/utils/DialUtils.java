package com.quataro.langya.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Calling a phone number from a screen: the user confirms first, then the phone's dialer opens
 * with the number filled in (nothing is called without the user).
 */
public final class DialUtils {

    private DialUtils() {
    }

    /**
     * Asks "call name shownPhone?"; on yes opens the dialer with number (the digits of the phone).
     */
    public static void dial(Activity activity, String name, String shownPhone, String number) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(number)) {
            return;
        }
        String title = TextUtils.isEmpty(name) ? shownPhone : name + " " + shownPhone;
        new AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage(title)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // No dialer on this device: nothing to open.
                    }
                })
                .show();
    }
}
