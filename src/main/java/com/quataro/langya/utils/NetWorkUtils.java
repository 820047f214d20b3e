/*
 * Tells whether the active network is connected, optionally warning the user with a toast when it
 * is not. isConnected adds only the toast on top of isConnectedWithoutToast.
 */
package com.quataro.langya.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quataro.langya.R;

/**
 * Network state checks.
 */
public class NetWorkUtils {

    /**
     * True when a network is connected; otherwise tells the user so with a toast.
     */
    public static boolean isConnected(Context context) {
        boolean connected = isConnectedWithoutToast(context);
        // The null check keeps a missing context from reaching getString; a null context still
        // gives false.
        if (!connected && context != null) {
            ToastUtil.show(context, context.getString(R.string.text_net_error));
        }
        return connected;
    }

    public static boolean isConnectedWithoutToast(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as not connected.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
