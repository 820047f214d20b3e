package com.quataro.langya.app.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Conversions between AMap's map and search types, and bounds around points. */
public final class LatLngBoundsUtils {

    private LatLngBoundsUtils() {
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLonPoint fromLocation(AMapLocation location) {
        return new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    /** The smallest bounds holding every point. */
    public static LatLngBounds getBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * Bounds centred on center that hold every point: each point is also mirrored through the
     * centre, so the centre stays in the middle of the view.
     */
    public static LatLngBounds getCenteredBounds(LatLng center, List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(center);
        for (LatLng point : points) {
            builder.include(point);
            builder.include(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
        }
        return builder.build();
    }
}
