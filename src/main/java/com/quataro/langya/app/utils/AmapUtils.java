package com.quataro.langya.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.quataro.uilibs.utils.ToastUtils;

/**
 * Route planning to a place in the AMap app.
 */
public final class AmapUtils {

    private AmapUtils() {
    }

    /** Opens AMap's route from here to the place; says so when AMap is not installed. */
    public static void navigate(Activity activity, String name, LatLng target) {
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + target.latitude + "&dlon=" + target.longitude
                + "&dname=" + Uri.encode(name == null ? "" : name) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, "请先安装高德地图");
            return;
        }
        activity.startActivity(intent);
    }
}
