/*
 * Shows a map centred on coordinates passed in the launching intent and marks both that point and
 * the device's current position. initView creates the map with the saved state, reads the intent's
 * "latitude" and "longitude" extras, then checks permissions and starts the AMap location client.
 * If permissions had to be requested, onRequestPermissionsResult starts the client after a grant.
 * The first non-null callback to onLocationChanged stops the client; on success
 * doWhenLocationSucess moves the camera and places two markers, and on failure a toast explains
 * the error code. onDestroy stops and releases both the client and the map view.
 */
package com.quataro.langya.ui.home.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.utils.ClickController;

import java.util.List;

public class LocationShowActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Kept from initContentView because initView runs later and must pass the same bundle to
     * MapView.onCreate.
     */
    Bundle savedInstanceState;
    @BindView(R.id.txt_title)
    TextView txt_title;
    //声明定位客户端及定位参数对象
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();


    AMap mAMap;
    /**
     * The target point read from the intent extras. Each value is 0 when its extra is missing.
     */
    private double latitude, longitude;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_show);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void initView() {
        initDatas(savedInstanceState);
        initPermission();
        txt_title.setText(getString(R.string.text_location_information));
    }

    @Override
    public void initData() {

    }

    /**
     * initPermission reads these entries by index, so the order storage, fine, coarse, extra
     * location must stay as it is.
     */
    private String[] permissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };

    private void initPermission() {
        // Below Android 6.0 permissions are granted at install time, so location starts at once.
        // From 6.0 on, all four must already be granted, or all four are requested with code 321.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permissionWriteStorage = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
            int permissionLocationFine = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]);
            int permissionLocationCoarse = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]);
            int permissionLocationExtra = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[3]);
            if (permissionWriteStorage == PackageManager.PERMISSION_GRANTED
                && permissionLocationFine == PackageManager.PERMISSION_GRANTED
                && permissionLocationCoarse == PackageManager.PERMISSION_GRANTED
                && permissionLocationExtra == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 321);
            }
        } else {
            startLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts once either fine or coarse location is granted. The storage and
        // extra-command permissions are not needed for this.
        if (requestCode == 321
            && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            startLocation();
        }
    }

    private void doWhenLocationSucess() {
        // The camera and the list marker go to the intent's point, while the blue GPS marker goes
        // to the device fix. location must already be set by onLocationChanged before this runs.
        moveMapCamera(latitude, longitude);
        refleshLocationMark(location.getLatitude(), location.getLongitude());
        refleshSelectByListMark(latitude, longitude);
    }

    private void moveMapCamera(double desLatitude, double desLongitude) {
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(desLatitude, desLongitude), zoom));
        }
    }

    private Marker mLocationGpsMarker;
    private Marker mLocationMarker;

    private void refleshLocationMark(double latitude, double longitude) {
        // The marker is created on the first call and only repositioned afterwards, so repeated
        // fixes never add a second GPS marker.
        if (mLocationGpsMarker == null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(latitude, longitude));
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.location_blue)));
            markerOption.draggable(true);
            mLocationGpsMarker = mAMap.addMarker(markerOption);
        }
        mLocationGpsMarker.setPosition(new LatLng(latitude, longitude));
    }

    private void refleshSelectByListMark(double latitude, double longitude) {
        // Same create-once pattern as the GPS marker, but with the map-pin icon. It is made
        // visible on every call.
        if (mLocationMarker == null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(latitude, longitude));
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.location_on_map)));
            markerOption.draggable(true);
            mLocationMarker = mAMap.addMarker(markerOption);
        }
        mLocationMarker.setPosition(new LatLng(latitude, longitude));
        mLocationMarker.setVisible(true);
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        initLocation();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }
    //初始化客户端
    private void initLocation() {
        //初始化client
        if (locationClient == null) {
            // The client is built only once, with the default options and this activity as its
            // listener. Later calls reuse it.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(getDefaultOption());
            //设置定位监听
            locationClient.setLocationListener(this);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for continuous high-accuracy fixes every 2000 ms with a 30000 ms network timeout.
        // Because onLocationChanged stops the client after the first result, this screen in
        // practice gets one fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 可选，设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setMockEnable(true);//可选，设置是否允许模拟位置
        return mOption;
    }

    //声明定位成功回调信息
    private AMapLocation location;
    /**
     * Zoom level that moveMapCamera applies when it centres on the target.
     */
    private float zoom = 16;//地图缩放级别

    private void initDatas(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap and its settings
        // are used.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        // The zoom and my-location buttons are hidden and the scale bar is shown. The built-in
        // location layer stays off because the markers are drawn by hand.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mAMap.setMyLocationEnabled(false);

        getIntent();
        latitude = getIntent().getDoubleExtra("latitude", 0D);
        longitude = getIntent().getDoubleExtra("longitude", 0D);
    }

    private UiSettings mUiSettings;

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            //解析定位结果
            try {
                loc.getLocationDetail();
                // The client is stopped on the first callback, whether it succeeded or failed.
                stopLocation();
                // Error code 0 means a valid fix. Any other code goes to the toast and the error
                // log.
                if (loc.getErrorCode() == 0) {
                    location = loc;
                    // 定位成功回调信息，设置相关消息
                    doWhenLocationSucess();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    showToastWithErrorInfo(loc.getErrorCode());
                    Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * A few known codes get a specific hint. Any other code shows the bare number, so code 5 shows
     * "定位错误码：5".
     */
    private void showToastWithErrorInfo(int code) {
        String tip = "定位错误码：" + code;
        switch (code) {
            case 19: tip = "建议手机插上sim卡，打开WIFI开关";break;
            case 18: tip = "建议手机关闭飞行模式，并打开WIFI开关";break;
            case 12: tip = "请在设备的设置中开启app的定位权限。";break;
            case 7 : tip = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";break;
            case 4 : tip = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";break;
        }
        Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
        mMapView.onDestroy();
        // The client is null when permission was never granted and location never started, so it
        // is only released if it was built.
        if(null != locationClient){
            locationClient.onDestroy();
        }
    }

    /**
     * Scans the installed packages and returns true on the first exact name match. It returns
     * false when nothing matches or the list is null.
     */
    private boolean isInstalled(String packageNames) {
        boolean install = false;
        List<PackageInfo> pInfo = mContext.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (PackageInfo packageInfo : pInfo) {
                if (packageInfo.packageName.equals(packageNames)) {
                    install = true;
                    break;
                } else {
                    install = false;
                }
            }
        }
        return install;
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        //防止快速点击
        if(ClickController.isFastClick())return;
        // Only the back button is bound, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:finish();break;
        }
    }
}
