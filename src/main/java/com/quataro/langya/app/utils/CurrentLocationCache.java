package com.quataro.langya.app.utils;

import com.amap.api.maps.model.LatLng;
import com.quataro.langya.app.data.entity.local.LatLngBean;

/**
 * The point the home map is centred on (after a location fix or a drag), from which store
 * searches and distances are measured. Kept in memory for this run only.
 */
public final class CurrentLocationCache {
    private static final CurrentLocationCache INSTANCE = new CurrentLocationCache();

    private LatLngBean latLng;

    private CurrentLocationCache() {
    }

    public static CurrentLocationCache getInstance() {
        return INSTANCE;
    }

    /** The current point, or null before the map has one. */
    public synchronized LatLngBean getLatLng() {
        return latLng;
    }

    public synchronized void setLatLng(LatLng point) {
        if (point != null) {
            latLng = new LatLngBean(point.latitude, point.longitude);
        }
    }
}
