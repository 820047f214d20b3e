/*
 * Shows the phone numbers as an AlertDialog list. Tapping an item closes the dialog and passes
 * that number to the listener; the cancel button only closes it.
 */
package com.quataro.uilibs.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A list of phone numbers to pick one from.
 */
public final class PhoneDialogUtils {

    public interface PhoneSelectListener {
        void onPhoneSelected(String phone);
    }

    private PhoneDialogUtils() {
    }

    public static void showPhoneDialog(List<String> phones, Activity activity, PhoneSelectListener listener) {
        // The list is copied once into an array, and the click lambda uses the tapped index
        // (which) to read from that array.
        String[] items = phones.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onPhoneSelected(items[which]))
                .setNegativeButton("取消", null)
                .show();
    }
}
