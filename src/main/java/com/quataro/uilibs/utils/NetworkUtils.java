package com.quataro.uilibs.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Timing of repeated user actions; whether the device can locate and is online.
 */
public class NetworkUtils {
    private static long lastActionTime;

    private NetworkUtils() {
    }

    /**
     * True when this call comes within {@code interval} ms of the previous one (a second press in
     * time); every call is remembered as the previous one for the next.
     */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = lastActionTime != 0 && now - lastActionTime < interval;
        lastActionTime = doubleClick ? 0 : now;
        return doubleClick;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether location services are on: GPS or the network provider is enabled. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether the device has a connected network. */
    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
