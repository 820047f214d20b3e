package com.quataro.uilibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Helpers the screens share: the app's system settings page, the soft keyboard, phone number
 * checks.
 */
public class AppSettingsUtils {
    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private AppSettingsUtils() {
    }

    /** Opens the system page of this app's details, where its permissions are set. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToAppSettings(Context context) {
        openAppSettings(context);
    }

    /**
     * A touch down outside the focused EditText hides the soft keyboard, so tapping elsewhere on
     * a form closes it.
     */
    public static void handleTouchDown(MotionEvent ev, View focused, Activity activity) {
        if (!(focused instanceof EditText) || ev == null) {
            return;
        }
        int[] location = new int[2];
        focused.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1],
                location[0] + focused.getWidth(), location[1] + focused.getHeight());
        if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    /** Lets the user type in the field or not; a disabled field cannot take the focus either. */
    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        if (!enabled) {
            editText.clearFocus();
        }
    }

    /** True for a valid mobile number; otherwise false, and a toast says why when isToast. */
    public static boolean checkPhone(Context context, String phone, boolean isToast) {
        if (TextUtils.isEmpty(phone)) {
            if (isToast) {
                ToastUtils.show(context, "请输入手机号");
            }
            return false;
        }
        if (!PHONE.matcher(phone).matches()) {
            if (isToast) {
                ToastUtils.show(context, "请输入正确的手机号");
            }
            return false;
        }
        return true;
    }

    /** Puts the soft keyboard away from the activity's focused view, if it is up. */
    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
