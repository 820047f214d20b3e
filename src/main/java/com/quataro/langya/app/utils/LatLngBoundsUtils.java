package com.quataro.langya.app.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Map areas and the conversions between the map's, the location's and the search's positions.
 */
public final class LatLngBoundsUtils {

    private LatLngBoundsUtils() {
    }

    /** The smallest area holding every point. */
    public static LatLngBounds boundsOf(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /** The smallest area centred on center that holds every point. */
    public static LatLngBounds boundsWith(LatLng center, List<LatLng> points) {
        double dLat = 0;
        double dLng = 0;
        for (LatLng point : points) {
            dLat = Math.max(dLat, Math.abs(point.latitude - center.latitude));
            dLng = Math.max(dLng, Math.abs(point.longitude - center.longitude));
        }
        return new LatLngBounds(new LatLng(center.latitude - dLat, center.longitude - dLng),
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }

    public static LatLonPoint fromLatLng(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLonPoint fromLocation(AMapLocation location) {
        return new LatLonPoint(location.getLatitude(), location.getLongitude());
    }
}
