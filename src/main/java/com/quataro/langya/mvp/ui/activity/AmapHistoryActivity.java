/*
 * Shows the user's history entries on an AMap map, one marker per entry, each built from a
 * business with its position plus an update time. The entries are filtered by a day range picked
 * from a drop-down popup, and the screen also tracks the device position for the presenter.
 * onCreate starts the map view, applies a custom style read from two asset files, and centres the
 * camera on the cached last location. initLocation then sets up the map controls, the my-location
 * layer and a repeating location client, and asks the presenter for the widest range. The
 * presenter answers through showHistory, which redraws every marker and fits the camera around
 * them. TypeDialogListener reloads history for a newly chosen range, and the lifecycle callbacks
 * forward to the map view and pause or resume location updates.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.daka.AmapHistoryTypeBean;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.langya.app.utils.LatLngBoundsUtils;
import com.quataro.langya.mvp.contract.AmapHistoryContract;
import com.quataro.langya.di.component.DaggerAmapHistoryComponent;
import com.quataro.langya.mvp.presenter.AmapHistoryPresenter;
import com.quataro.langya.mvp.ui.adapter.storedetail.DakaAmapHistoryTypeAdapter;
import com.quataro.uilibs.popup.CommonPopup;
import com.quataro.uilibs.popup.PopupUtils;
import com.quataro.uilibs.utils.NetworkUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.utils.ViewUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;
import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

/**
 * 地图
 */
@Route(path = "/app/squrabmainarouter/amaphistory")
public class AmapHistoryActivity extends HBaseActivity<AmapHistoryPresenter> implements AmapHistoryContract.AmapHistoryView, AMapLocationListener, AMap.OnMapClickListener {
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @Inject
    RxPermissions rxPermissions;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.sll_type)
    ShadowLinearLayout sllType;
    private AMap aMap;
    /**
     * Set only by a successful location result in onLocationChanged. getLatLonPoint prefers it
     * over the cache.
     */
    private LatLonPoint lastLocation;//最近一次定位点
    /**
     * Both are created in initLocation and stay null before it runs, which is why the lifecycle
     * methods null-check locationClient.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * 经纬度
     */
    private LatLngBean currentLocation;

    /**
     * Zoom used by initLocation when it recentres on the cached location. onCreate uses 11
     * instead.
     */
    private float defaultZoom = 15f;//默认缩放比例
    private float minZoom = 3, maxZoom = 19; //最小缩放和最大缩放级别
    private List<DakaAmapHistoryBean> historyList;
    private List<AmapHistoryTypeBean> typeList;

    /**
     * Built lazily on first call and then reused, so every popup shows the same five ranges. Each
     * entry pairs a day count with its label. The first entry uses 10000 days, the same value
     * initLocation loads at start, so the initial map matches the first option.
     */
    final List<AmapHistoryTypeBean> getTypeList() {
        if (typeList == null) {
            typeList = new ArrayList<>();
            typeList.add(new AmapHistoryTypeBean(10000, "全部打卡"));
            typeList.add(new AmapHistoryTypeBean(15, "近半个月"));
            typeList.add(new AmapHistoryTypeBean(30, "近一个月"));
            typeList.add(new AmapHistoryTypeBean(183, "近半年"));
            typeList.add(new AmapHistoryTypeBean(365, "近一年"));
        }
        return typeList;
    }

    /**
     * Inflates the marker layout with no parent and fills in the name and time. addMarker renders
     * the returned view into the marker icon, so the label is part of the marker itself rather
     * than a separate window.
     */
    public static View createInfoWindowView(Context context, String name, String date) {
        View w = LayoutInflater.from(context).inflate(R.layout.layout_for_amap_history_infowindow, null);
        TextView tvName = w.findViewById(R.id.tv_name);
        TextView tvTime = w.findViewById(R.id.tv_time);
        tvName.setText(name);
        tvTime.setText(date);
        return w;
    }

    @SingleClick
    @OnClick({R.id.fl_toolbar_left,
            R.id.sll_type
    })
    public void onViewClicked(View view) {
        // The back button closes the screen. The type box opens the range popup as a drop-down
        // below sllType.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                this.finish();
                break;
            case R.id.sll_type:
                CommonPopup dialog = CommonPopup.builder()
                        .setContext(mActivity)
                        .setContentView(R.layout.layout_for_home_shenfen_dialog)
                        .setAnimationStyle(R.style.TopPopAnim)
                        .setViewInitListener(new TypeDialogListener(this))
                        .setOnDismissListener(new DismissListener(this))
                        .setOutsideTouchable(true)
                        .create();
                // The arrow is animated with false as the popup opens. DismissListener animates it
                // back with true when the popup closes, however it is dismissed.
                ViewUtils.animateArrow(ivPoint, false);
                PopupUtils.showAsDropDown(dialog, sllType, sllType);
                break;
            default:
                break;
        }
    }

    /**
     * 添加Marker
     */
    private void addMarker(AMap aMap, String type, LatLng latLng, String name, String date) {
        View views = createInfoWindowView(mActivity, name, date);
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(views))
                .position(latLng)
                .draggable(false);
        // The custom anchor is applied only when there is a name; an empty name keeps the default
        // anchor.
        if (!TextUtils.isEmpty(name)) {
            markerOption.anchor(0.5f, 0.8f);
        }
        Marker marker = aMap.addMarker(markerOption);
        // The type string is attached to the marker as its object. showHistory passes the business
        // name here.
        marker.setObject(type);
    }

    /**
     * 以动画方式改变可视区域
     */
    private void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        // Runs the camera change over 1000 ms, passing the callback through to AMap.
        aMap.animateCamera(cameraUpdate, 1000, callback);
    }

    private void fitBounds(List<LatLng> locations) {
        if (aMap == null) {
            return;
        }
        // A zero latitude or longitude counts as no location. currentLocation is assigned only in
        // getLocationLatLng, so until that has run the bounds cover the markers alone. When the
        // location is known, it is also appended to the caller's list, which is changed in place.
        if (currentLocation != null && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
            locations.add(currentLocation.getLatLng());
        }
        LatLngBounds bounds = null;
        if (currentLocation != null && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
            // 有用户位置时以用户位置为原点计算范围
            bounds = LatLngBoundsUtils.getCenteredBounds(currentLocation.getLatLng(), locations);
        } else {
            bounds = LatLngBoundsUtils.getBounds(locations);
        }

        // Moves the camera at once, without animation, with 150 pixels of padding around the
        // bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    @Override
    public LatLonPoint getLatLonPoint() {
        // Order of preference: the live result from onLocationChanged, then the cached last
        // location converted to a LatLonPoint, then null when neither exists.
        if (lastLocation == null && LastLocationCache.getInstance().getLastLocation() == null) {
            return null;
        }
        if (lastLocation == null) {
            return LatLngBoundsUtils.toLatLonPoint(LastLocationCache.getInstance().getLastLocation().getLatLng());
        }
        return lastLocation;
    }

    /**
     * 初始化定位
     */
    @Override
    public void initLocation() {
        // aMap comes from onCreate and is used here without a check, so this method must run after
        // onCreate has found the map view.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //设置不可以旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //设置不可以倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // 设置不可显示指南针
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);
        LatLngBean latLngBean = LastLocationCache.getInstance().getLastLocation();
        // Recentres on the cached location at defaultZoom, which is 15 and closer than onCreate's
        // 11. Without a cached value, the camera stays where onCreate put it.
        if (latLngBean != null) {
            LatLng current = latLngBean.getLatLng();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, defaultZoom));
        }
        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_amap_local_gif_logo));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        // The location layer refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

        // onMapClick is empty, so taps on the map do nothing.
        aMap.setOnMapClickListener(this);

        //初始化定位
        locationClient = new AMapLocationClient(mActivity);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocationLatest(true);
        // The client gives continuous updates every 2000 ms rather than a single result, and each
        // update arrives in onLocationChanged.
        locationOption.setOnceLocation(false);
        locationOption.setInterval(2000);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            // 设置定位参数
            locationClient.stopLocation();// 停止定位后，本地定位服务并不会被销毁
            locationClient.startLocation();// 启动定位
        }
        // 10000 days is the first entry of getTypeList, so the first load covers the widest range
        // offered.
        mPresenter.loadHistory(10000);
    }

    public LatLng getLocationLatLng() {
        // Re-reads the cache on every call and stores it in currentLocation, which fitBounds later
        // reads. A null cache or a zero coordinate falls back to the WUHAN constant.
        currentLocation = LastLocationCache.getInstance().getLastLocation();//先取前一个location "最后的一次位置"
        if (currentLocation != null && currentLocation.getLatitude() != 0 && currentLocation.getLongitude() != 0) {
            return currentLocation.getLatLng();
        }
        return WUHAN;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only the toolbar is set here; the map itself is prepared in onCreate.
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        toolbar_title.setText("我的足迹");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAmapHistoryComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_amap_history;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showHistory(List<DakaAmapHistoryBean> historyList) {
        this.historyList = historyList;
        // Clears everything drawn on the map before adding markers, so switching range replaces
        // the old markers rather than adding to them.
        aMap.clear();
        List<LatLng> locations = new ArrayList<LatLng>();
        for (int i = 0; i < this.historyList.size(); i++) {
            // The business name serves as both the marker type and its label. The date text is
            // updated_at cut at the first space, so a value holding a date and a time keeps only
            // the part before the space.
            addMarker(aMap, this.historyList.get(i).getBusiness().getName(), this.historyList.get(i).getBusiness().getLatLng(), this.historyList.get(i).getBusiness().getName(), this.historyList.get(i).getUpdated_at().split(" ")[0]);
            locations.add(this.historyList.get(i).getBusiness().getLatLng());
        }
        // With an empty list, the markers are gone but the camera stays where it was.
        if (!locations.isEmpty()) {
            fitBounds(locations);
        }
    }

    @Override
    public void onPermissionDenied() {
        // Reports the refused location permission through showMessage's snackbar.
        showMessage("未获得定位权限，无法显示您的位置");
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step here needs the map view bound from the layout. If it is missing, aMap stays
        // null.
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);// 此方法必须重写
            // The map is read only after the view's onCreate has been forwarded.
            aMap = mMapView.getMap();
            InputStream styleFis = null;
            InputStream styleExtraFis = null;
            byte[] buffer0 = null;
            byte[] buffer1 = null;
            try {
                // Each asset is read into a buffer sized by available(), using a single read call.
                styleFis = this.getAssets().open("style.data");
                buffer0 = new byte[styleFis.available()];
                styleFis.read(buffer0);
                styleExtraFis = this.getAssets().open("style_extra.data");
                buffer1 = new byte[styleExtraFis.available()];
                styleExtraFis.read(buffer1);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whether or not reading succeeded.
                try {
                    if (styleFis != null) {
                        styleFis.close();
                    }
                    if (styleExtraFis != null) {
                        styleExtraFis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            CustomMapStyleOptions
                    customMapStyleOptions = new CustomMapStyleOptions();
            // The two buffers become the custom style and its extra data, in that order.
            customMapStyleOptions.setStyleData(buffer0);
            customMapStyleOptions.setStyleExtraData(buffer1);
            aMap.setCustomMapStyle(customMapStyleOptions);
            //定位当前城市
            LatLngBean latLngBean = LastLocationCache.getInstance().getLastLocation();
            LatLng current = WUHAN;
            if (latLngBean != null) {
                current = latLngBean.getLatLng();
            }
            // Starts at zoom 11 on the cached location, or on WUHAN when there is none.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 11));
        }
    }

    @Override
    protected void onDestroy() {
        Timber.tag(TAG).d("onDestroy()");
        super.onDestroy();
        // The map view and the location client are released after the base class's own teardown.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // With device location services off, a toast is shown and the update is ignored, so
        // lastLocation keeps its previous value.
        if (!NetworkUtils.isLocationEnabled(mActivity)) {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.permissionstr_4));
            return;
        }
        if (amapLocation != null) {
            // Error code 0 marks a successful result, and only then is lastLocation replaced.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                lastLocation = LatLngBoundsUtils.fromLocation(amapLocation);
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Timber.tag(TAG).d("AmapError location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    protected void onPause() {
        Timber.tag(TAG).d("onPause()");
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Updates stop while the screen is paused and restart in onResume, so no location results
        // arrive in the background.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        Timber.tag(TAG).d("onResume()");
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Timber.tag(TAG).d("onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // Forwards the state bundle so the map view can save its own state.
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Fills the popup's list with the shared range entries when the popup view is created. It
     * holds the activity to reach its list, its label and its presenter.
     */
    static class TypeDialogListener implements CommonPopup.ViewInitListener {
        final AmapHistoryActivity activity;

        TypeDialogListener(AmapHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onViewInit(View view, CommonPopup dialog) {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            final DakaAmapHistoryTypeAdapter typeAdapter = new DakaAmapHistoryTypeAdapter(R.layout.item_layout_home_shenfen_dialog, activity.getTypeList());
            recyclerView.setLayoutManager(new LinearLayoutManager(activity.mActivity));
            recyclerView.setAdapter(typeAdapter);
            typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the name child react. The popup closes, the label shows the
                    // chosen name, and history reloads for that entry's day count; for example,
                    // the 30-day entry calls loadHistory(30).
                    if (view.getId() == R.id.tv_name) {
                        dialog.dismiss();
                        AmapHistoryTypeBean bean = (AmapHistoryTypeBean) typeAdapter.getData().get(position);
                        activity.tv_type_name.setText(bean.getName());
                        activity.mPresenter.loadHistory(bean.getDays());
                    }
                }
            });
        }
    }
}
