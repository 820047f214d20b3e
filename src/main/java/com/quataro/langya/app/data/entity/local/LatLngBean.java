package com.quataro.langya.app.data.entity.local;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * A position kept by the app itself (not sent by the server): latitude and longitude in degrees.
 */
public class LatLngBean implements Serializable {
    private final double latitude;
    private final double longitude;

    public LatLngBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The same position as AMap's type. */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
