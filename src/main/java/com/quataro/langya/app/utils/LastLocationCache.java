package com.quataro.langya.app.utils;

import com.amap.api.maps.model.LatLng;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.uilibs.utils.LoginManager;

/**
 * The user's last known position, for distances to stores and for where the map starts. It is
 * kept in memory and stored (LoginManager), so a new start knows the position of the last run.
 */
public final class LastLocationCache {
    private static final String KEY_LAST_LOCATION = "com.quataro.langya.LAST_LOCATION";
    private static final LastLocationCache INSTANCE = new LastLocationCache();

    private LatLngBean lastLocation;

    private LastLocationCache() {
    }

    public static LastLocationCache getInstance() {
        return INSTANCE;
    }

    /** The last position, or null when none has ever been known. */
    public synchronized LatLngBean getLastLocation() {
        if (lastLocation == null) {
            lastLocation = read();
        }
        return lastLocation;
    }

    /** Keeps a new position (a fix of the location service). */
    public synchronized void setLatLng(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        lastLocation = new LatLngBean(latLng.latitude, latLng.longitude);
        LoginManager.getInstance().put(KEY_LAST_LOCATION, latLng.latitude + "," + latLng.longitude);
    }

    private static LatLngBean read() {
        String stored = LoginManager.getInstance().getString(KEY_LAST_LOCATION, "");
        int comma = stored.indexOf(',');
        if (comma < 0) {
            return null;
        }
        try {
            return new LatLngBean(Double.parseDouble(stored.substring(0, comma)),
                    Double.parseDouble(stored.substring(comma + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
