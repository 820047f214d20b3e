package com.quataro.langya.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

public class GoogleLocationUtils {

    private LocationManager locationManager;
    Context mContext;


    public void getGoogleLocation(Context context) {

        mContext = context;

        // Returns early unless both fine and coarse location permission are granted, since the
        // GPS provider needs fine location permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.show(context, "权限未获取");
            return;
        }


        ToastUtil.show(context, "启用Google API定位");

        Log.i("park", "getGooleLocation: " + "启用Google API定位");


        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        MyLocationListener myLocationListener = new MyLocationListener();
        // Updates arrive at most every 1000 ms and only after a move of at least 5 metres. The
        // first one is only shown as a toast, never saved to the cache, and ends the updates.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5,
                myLocationListener);

        // This reads the last cached GPS fix, so it can be old or absent.
        Location location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // 尚无GPS定位结果时不保存
        if (location == null) {
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        ToastUtil.show(context, "Google定位：纬度：" + latitude + "   经度：" + longitude);
        Log.i("park", "Google定位：纬度：" + latitude + "   经度：" + longitude);

        // Both coordinates are saved before event 1015 is posted, so receivers can read them from
        // the cache.
        UserCacheUtil.saveLng(String.valueOf(longitude));
        UserCacheUtil.saveLat(String.valueOf(latitude));

        EventBusUtils.post(new EventMessage(1015));
    }



    class MyLocationListener implements LocationListener {


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        //当GPS定位信息发生改变时，显示新的位置信息
        @Override
        public void onLocationChanged(Location location) {

            // One fix is enough, as for AMap's one-shot locating: the updates and this listener
            // are released, so GPS stops and repeated calls do not stack listeners.
            locationManager.removeUpdates(this);
            // Uses the context kept by the last getGoogleLocation call.
            ToastUtil.show(mContext, "Google"

                    + "\n经度:" + location.getLongitude()

                    + "\n纬度:" + location.getLatitude()

                    + "\n数据精确度:" + location.getAccuracy()

                    + "\n时间:" + location.getTime()

                    + "\n速度:" + location.getSpeed()

                    + "\n方位:" + location.getBearing()

            );
        }
    }


}
