/*
 * Shows a custom-styled AMap map as the home screen, treats the map centre as the shared current
 * location, and draws nearby stores as animated markers that open a store detail page. When the
 * camera settles at least 10 metres from the last centre, the centre is cached, reverse-geocoded
 * into UserCityCache, and the visible-region corners are recorded for store queries made through
 * HomePresenter. Store searches use either a shenfen type id or a keyword held in searchKey.
 * Results go to StoreImageLoader, and markers are drawn on a KEY_AMAP_MARKER_BITMAP event once
 * every store has its bitmap list, or at once when the result is empty. The isFirstLocate flag
 * makes the next reverse geocode or flow-layout load after start-up, relocation or a geocoded city
 * fire exactly one store request. Map lifecycle calls are forwarded to the TextureMapView, and the
 * camera position is kept on destroy so a recreated map view resumes there.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean.HomeStoreBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.langya.app.utils.CurrentLocationCache;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.langya.app.utils.LatLngBoundsUtils;
import com.quataro.langya.app.utils.StoreImageLoader;
import com.quataro.langya.app.utils.UserCityCache;
import com.quataro.langya.di.component.DaggerHomeComponent;
import com.quataro.langya.mvp.contract.HomeContract;
import com.quataro.langya.mvp.presenter.HomePresenter;
import com.quataro.langya.mvp.ui.widget.HomePinleiDialogView;
import com.quataro.langya.mvp.ui.widget.HomeTopView;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.BitmapUtils;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.utils.ViewAnimUtils;
import com.quataro.uilibs.widget.CustomRoundAngleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import util.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

public class HomeFragment extends HBaseFragment<HomePresenter> implements HomeContract.HomeView,
        AMap.OnMyLocationChangeListener, AMap.OnMarkerDragListener, AMap.OnMarkerClickListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, WeatherSearch.OnWeatherSearchListener {

    /**
     * Filled by Dagger in setupFragmentComponent and exposed to the contract side through
     * getRxPermissions.
     */
    @Inject
    RxPermissions rxPermissions;
    @Inject
    ImageLoader imageLoader;

    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.homeTopView)
    HomeTopView homeTopView;
    @BindView(R.id.iv_marker_icon)
    ImageView iv_marker_icon;
    @BindView(R.id.home_pinlei_dialog_view)
    HomePinleiDialogView home_pinlei_dialog_view;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    /**
     * Obtained from mMapView in onActivityCreated. Every map call in initMap and the callbacks
     * needs it to be set first, or they throw NullPointerException.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Zoom, tilt and bearing used whenever the camera follows a location fix or a geocoded city.
     * The initial camera in onActivityCreated uses zoom 10 with no tilt or bearing instead.
     */
    private float zoomLevel = 15;
    private float tilt = 3;
    private float bearing = 19;
    private GeocodeSearch geocodeSearch;
    /**
     * Written in onDestroy and read in onActivityCreated, so a recreated map view starts at the
     * previous camera. It stays null on first creation.
     */
    private CameraPosition cameraPosition;
    /**
     * Last map centre that triggered a lookup. onCameraChangeFinish compares new targets against
     * it, and getCurrentLatLng overwrites it from CurrentLocationCache.
     */
    private LatLngBean currentLatLng;
    /**
     * Holds a shenfen type id as a string when isKeywordSearch is false, otherwise a keyword. An
     * empty value makes requestStores do nothing.
     */
    private String searchKey;
    private boolean isKeywordSearch;
    /**
     * Set when a fresh location or city is expected. The first onRegeocodeSearched or
     * onFlowLayoutBeansLoaded that sees it true requests stores and clears it.
     */
    private boolean isFirstLocate = true;
    private int page = 1;
    private WeatherSearchQuery weatherSearchQuery;
    private WeatherSearch weatherSearch;
    private LocalWeatherLive localWeatherLive;
    /**
     * Stores whose markers are currently on the map. onMarkerClick and the random-store button
     * look stores up here, not in allStores.
     */
    private List<HomeStoreBean> stores;

    public static HomeFragment newInstance() {
        // Arguments bundle is empty; the fragment reads no arguments.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_mvp, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initMap installs the listeners and the GeocodeSearch that later callbacks rely on. It
        // assumes aMap was already set in onActivityCreated.
        initMap();
        // The answer arrives in onShenfenTypesLoaded, which picks the first type and starts the
        // first store search.
        mPresenter.loadShenfenTypes();
        homeTopView.setIHomeFragmentListener(listener);
        home_pinlei_dialog_view.setiHomeFragmentListener(listener);
        // Pulse animation on the centre marker icon; the same animation is replayed whenever a new
        // search starts.
        iv_marker_icon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_big_small));
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects the @Inject fields and mPresenter. This must happen before initData, which calls
        // mPresenter.
        DaggerHomeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onLocationPermissionDenied() {

    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public HBaseFragment getFragment() {
        return this;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    public int getScreenWidth(Activity activity) {
        // Fills DisplayMetrics from the activity's default display and returns its width in
        // pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 地图必须要放到onCreate方法后进行
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no bound map view the whole map setup is skipped, and aMap stays null.
        if (mMapView != null) {
            // The map view needs onCreate with the saved state before getMap returns a usable map.
            mMapView.onCreate(savedInstanceState);
            aMap = mMapView.getMap();
            InputStream inputStream = null;
            InputStream extraInputStream = null;
            //定义读取styleData内容的byte[]对象
            byte[] buffer = null;
            byte[] extraBuffer = null;
            try {
                //读取assets目录下的自定义样式文件，并设置给amap
                inputStream = mContext.getAssets().open("style.data");
                // available() is taken as the asset's full size; the buffer is sized to it and
                // filled by a single read call.
                int lenght = inputStream.available();
                buffer = new byte[lenght];
                inputStream.read(buffer);

                extraInputStream = mContext.getAssets().open("style_extra.data");
                lenght = extraInputStream.available();
                extraBuffer = new byte[lenght];
                extraInputStream.read(extraBuffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes whichever streams were opened, including when reading
                // stopped halfway.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (extraInputStream != null) {
                        extraInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //设置自定义样式
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setStyleData(buffer);
            customMapStyleOptions.setStyleExtraData(extraBuffer);
            aMap.setCustomMapStyle(customMapStyleOptions);
            // On first creation the camera starts at getCurrentLatLng with zoom 10. Later
            // creations reuse the position cached by onDestroy.
            if (getCameraPosition() == null) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(getCurrentLatLng(), 10, 0, 0)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()));
            }
        }
    }

    public void initMap() {
        // Location fixes, marker drags, camera moves and marker clicks are all routed back to this
        // fragment.
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);//marker点击监听

        // The built-in location button, zoom and compass controls and the rotate and tilt gestures
        // are turned off. iv_local_self acts as the relocate button instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // Jumps to the last cached fix at zoom 15, before the first new fix arrives.
        LatLngBean lastLatLng = LastLocationCache.getInstance().getLastLocation();
        if (lastLatLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng.getLatLng(), zoomLevel));
        }

        // One GeocodeSearch serves both reverse geocoding here and the forward geocoding of the
        // cached city in onEvent. Both results come back to this fragment.
        geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(this);

        myLocationStyle = new MyLocationStyle();
        // Hides the own-location marker. The location layer itself stays enabled by
        // setMyLocationEnabled(true) above.
        myLocationStyle.showMyLocation(false);
        // Starts the first locate right after the map is set up.
        showSelfLocation();
    }

    /**
     * 显示自己位置
     */
    @Override
    public void showSelfLocation() {
        // 定位一次，并将视角移动到地图中心点
        myLocationStyle.myLocationType(1);
        // Applying the style is what hands the new type to the map. iv_local_self calls this
        // method again to locate once more.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 缓存地图的相机位置，重新创建mapview时使用
     */
    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * 根据经纬度反查地名
     *
     * @param latLonPoint latLonPoint
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous call; the result arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码结果回调
     *
     * @param result result
     * @param rCode rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Non-success codes are dropped without logging; only a successful call with no address is
        // logged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                // City, ad code (as region_id) and province go into UserCityCache. onSearchClick
                // and the KEY_SHENFEN_RECOMMENT event read them back from there.
                UserCityBean cityBean = new UserCityBean();
                cityBean.setCity(result.getRegeocodeAddress().getCity());
                cityBean.setRegion_id(result.getRegeocodeAddress().getAdCode());
                cityBean.setProvince(result.getRegeocodeAddress().getProvince());
                UserCityCache.getInstance().setUserCity(cityBean, false);

                // Only the first lookup after a reset fetches stores. Later camera moves update
                // the city but do not query stores.
                if(isFirstLocate) {
                    requestStores(true);
                    isFirstLocate = false;
                }

            } else {
                Logger.warn(TAG, "onRegeocodeSearched------------fail---------"
                        + "result == " + result);
            }
        }
    }

    /**
     * 按城市搜索实时天气
     *
     * @param city city
     */
    @Override
    public void searchWeather(String city) {
        // 1 表示实时天气
        weatherSearchQuery = new WeatherSearchQuery(city, 1);
        // A new WeatherSearch is built on each call, with this fragment as listener; the result
        // arrives in onWeatherLiveSearched.
        weatherSearch = new WeatherSearch(mActivity);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(weatherSearchQuery);
        weatherSearch.searchWeatherAsyn();
    }

    /**
     * 搜索当前用户位置城市天气返回结果
     *
     * @param result result
     * @param rCode rCode
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only a non-null live result reaches homeTopView; an empty success is just logged.
            if (result != null && result.getLiveResult() != null) {
                localWeatherLive = result.getLiveResult();//获取实时天气信息
                homeTopView.setLocalWeatherLive(localWeatherLive);
            } else {
                Logger.info(TAG, new Object[]{"onWeatherLiveSearched: ------------------实时天气------------------" + result});
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // The city picked by hand: the map moves to it and, as after relocating, the reverse
        // geocode that follows the move fetches the stores on screen there.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && geocodeResult != null
                && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            // Only the first address match is used. If the new target lies within 10 metres of
            // currentLatLng, onCameraChangeFinish skips the lookup and isFirstLocate stays true
            // until the next trigger.
            LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
            page = 1;
            isFirstLocate = true;
            animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(point.getLatitude(), point.getLongitude()), zoomLevel, tilt, bearing)));
        }
    }

    /**
     * 搜索预测天气
     *
     * @param localWeatherForecastResult forecastResult
     * @param rCode rCode
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    /**
     * marker点击回调
     *
     * @param marker marker
     * @return marker是否响应了点击事件，点击事件不会发送位置移动回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // addStoreMarker sets the marker object to the store name. With no object, an empty name
        // or no drawn stores, the click is not handled.
        String storeName = "";
        if (marker.getObject() != null) {
            storeName = marker.getObject().toString();
        }
        if (!TextUtils.isEmpty(storeName) && stores != null && stores.size() > 0) {
            for (int i = 0; i < stores.size(); i++) {
                // Matching is by name, so when two stores share a name, the first one in the list
                // is opened.
                if (stores.get(i).getName().equals(storeName)) {
                    ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                            .withString("store_id", String.valueOf(stores.get(i).getId()))
                            .navigation(mActivity);
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run.
                    return true;
                }
            }
        }
        // False leaves the click to the map's default handling.
        return false;
    }

    /**
     * 定位回调
     *
     * @param location 回调信息，返回当前的位置信息Location对象
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Each fix is cached in LastLocationCache, which initMap reads on the next start. When the
        // animated camera lands, onCameraChangeFinish fires and can look up the new centre.
        LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LastLocationCache.getInstance().setLatLng(locationLatLng);
        animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(locationLatLng, zoomLevel, tilt, bearing)));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        marker.setTitle(marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
                + marker.getPosition().latitude + ","
                + marker.getPosition().longitude +")");
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    private void animateCamera(CameraUpdate update) {
        // Only mMapView is checked here; aMap must already have been set from it.
        if (mMapView != null) {
            aMap.animateCamera(update);
        }
    }

    public LatLng getCurrentLatLng() {
        // The cached value replaces the field. A zero latitude or longitude counts as no location,
        // so (0, 114.3) falls back to WUHAN, the same as a null cache.
        currentLatLng = CurrentLocationCache.getInstance().getLatLng();
        if (currentLatLng != null && currentLatLng.getLatitude() != 0 && currentLatLng.getLongitude() != 0) {
            return currentLatLng.getLatLng();
        }
        return WUHAN;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        if (mMapView != null) {
            // The map view writes its own state into the same bundle that onActivityCreated later
            // passes to mMapView.onCreate.
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 执行onDestroy时执行mMapView.onDestroy(),
     * 实现地图生命周期管理
     */
    @Override
    public void onDestroy() {
        // The camera is captured before the map view is destroyed, while aMap is still usable.
        setCameraPosition(aMap.getCameraPosition());
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * 清除子FragmentManager，避免重新attach时状态异常
     */
    @Override
    public void onDetach() {
        // AndroidX's performDetach replaces the child FragmentManager itself after onDetach (and
        // throws if it was set to null here, as the support library workaround did).
        super.onDetach();
    }

    /**
     * 执行onResume时执行mMapView.onResume()，
     * 实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 执行onPause时执行mMapView.onPause ()，
     * 实现地图生命周期管理
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @OnClick({R.id.iv_refresh, R.id.iv_lang, R.id.iv_local_self})
    public void onViewClicked(View view) {
        // Dispatches on the id of whichever of the three bound views was clicked.
        switch (view.getId()) {
            case R.id.iv_lang:
                // Searches again over the visible region with the current key and the page
                // unchanged.
                iv_marker_icon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_big_small));
                requestStores(false);
                break;
            case R.id.iv_local_self:
                iv_marker_icon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_big_small));
                // Resets paging, closes the category dialog and sets isFirstLocate, so the reverse
                // geocode after the new fix fetches stores.
                page = 1;
                resetDialog();
                isFirstLocate = true;
                showSelfLocation();
                break;
            case R.id.iv_refresh:
                // 随机打开一个店铺详情
                if (stores != null && stores.size() > 0) {
                    // nextInt(size) picks an index from 0 to size-1; with 5 stores, any of indexes
                    // 0 to 4.
                    int randomIndex = new Random().nextInt(stores.size());
                    HomeStoreBean storeBean = stores.get(randomIndex);
                    ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                            .withString("store_id", String.valueOf(storeBean.getId()))
                            .navigation(mActivity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement, including animated moves, collapses an open category dialog.
        resetDialog();
    }

    /**
     * onCameraChange()回调之后调用，cameraPosition中target为地图中心点。
     * 拖动地图松手之后的确切位置或者放大缩小之后的位置，从这里回调
     *
     * @param cameraPosition 相机位置
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng newTarget = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Moves shorter than 10 metres are ignored. A 5 m nudge does nothing; a 25 m drag triggers
        // a reverse geocode and a viewport refresh.
        if (currentLatLng == null || AMapUtils.calculateLineDistance(currentLatLng.getLatLng(), newTarget) >= 10) {
            currentLatLng = new LatLngBean(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // The map centre, not the GPS fix, becomes the shared current location.
            // createInfoWindow measures distances from it and onSearchClick sends it.
            CurrentLocationCache.getInstance().setLatLng(currentLatLng.getLatLng());
            LatLonPoint latLonPoint = LatLngBoundsUtils.toLatLonPoint(currentLatLng.getLatLng());
            reverseGeocode(latLonPoint);
            updateVisibleRegion();
        }
    }

    private void updateVisibleRegion() {
        // There are no corners before the map and its projection exist, so requestStores keeps
        // returning early.
        if(aMap == null || aMap.getProjection() == null) return;
        if (aMap.getProjection().getVisibleRegion() != null) {
            VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
            // The bottom-left and top-right corners of the viewport bound the store queries.
            nearLeft = visibleRegion.nearLeft;
            farRight = visibleRegion.farRight;
        }
    }

    /**
     * Both corners stay null until updateVisibleRegion first runs with a projection.
     */
    private LatLng nearLeft = null;
    private LatLng farRight = null;

    @Override
    public LatLng getNearLeft() {
        return nearLeft;
    }

    @Override
    public LatLng getFarRight() {
        return farRight;
    }

    /**
     * Receives EventMessage posts with tag default_tag. Message tags are compared without regard
     * to case.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage message) {
        final String tipMessageTag = message.getMessageTag();
        if ("KEY_RESET_DIALOG".equalsIgnoreCase(tipMessageTag)) {
            resetDialog();
        } else if("KEY_SHENFEN_RECOMMENT".equalsIgnoreCase(tipMessageTag)) {
            // Needs a cached city. Reloads the types and forward-geocodes the city name within its
            // region id; the map then moves in onGeocodeSearched.
            UserCityBean cityBean = UserCityCache.getInstance().getUserCity();
            if(cityBean != null) {
                mPresenter.loadShenfenTypes();
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(cityBean.getCity(), cityBean.getRegion_id()));
            }
        } else if("KEY_MARKER_BITMAP".equalsIgnoreCase(tipMessageTag)) {
        } else if("KEY_AMAP_MARKER_BITMAP".equalsIgnoreCase(tipMessageTag)) {
            // The signal that store bitmaps may be ready; markers are drawn only if all are
            // present.
            drawMarkersWhenReady();
        } else if("KEY_CITY_SELECT".equalsIgnoreCase(tipMessageTag)) {
            // Only updates UserCityCache (flag true), and only when both city and region_id extras
            // are non-empty.
            Intent intent = message.getIntent();
            if(intent != null) {
                String city = intent.getStringExtra("city");
                String region_id = intent.getStringExtra("region_id");
                if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(region_id)) {
                    UserCityBean cityBean = new UserCityBean();
                    cityBean.setCity(city);
                    cityBean.setRegion_id(region_id);
                    UserCityCache.getInstance().setUserCity(cityBean, true);
                }
            }
        }
    }

    private void resetDialog() {
        // Collapses the top view only while the category dialog is showing.
        if(home_pinlei_dialog_view.getVisibility() == View.VISIBLE) {
            homeTopView.collapseAll();
        }
    }

    private void drawMarkersWhenReady() {
        // If any store still lacks its bitmap list, drawing waits for a later event. A null or
        // empty list skips the check and draws at once.
        if(allStores != null && allStores.size() > 0) {
            for(int i = 0; i < allStores.size(); i++) {
                if(allStores.get(i).getBitmapList() == null) {
                    return;
                }
            }
        }
        // showStoreMarkers clears the map first, so an empty list removes the old markers.
        showStoreMarkers(allStores);
    }

    /**
     * 抖动动画
     */
    private void shakeView(View view) {
        if (view != null) {
            // Plays the shake animation on the given view; a null view is ignored.
            Animation shakeAnim = AnimationUtils.loadAnimation(mActivity, R.anim.amap_marker_shake_anim);
            view.startAnimation(shakeAnim);
        }
    }

    /**
     * One listener is shared by HomeTopView and HomePinleiDialogView, which initData wires up.
     */
    private HomeFragmentListener listener = new HomeFragmentListener() {
        @Override
        public void onShenfenSelected(HomeShenfenTypeBean shenfenTypeBean) {
            iv_marker_icon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_big_small));
            // Switches to shenfen mode on page 1, collapses the top view and clears the keyword
            // dialog's selection before searching.
            isKeywordSearch = false;
            page = 1;
            searchKey = String.valueOf(shenfenTypeBean.getId());
            homeTopView.collapseAll();
            home_pinlei_dialog_view.clearSelection();
            mPresenter.searchShenfenStores(searchKey, page);
        }

        @Override
        public void onKeywordSelected(String keyword) {
            iv_marker_icon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_big_small));
            // Switches to keyword mode on page 1. Later requestStores calls reuse this keyword.
            isKeywordSearch = true;
            page = 1;
            searchKey = keyword;
            homeTopView.collapseAll();
            mPresenter.searchPinleiStores(searchKey, page);
        }

        @Override
        public void onCityClick() {
            ARouter.getInstance().build("/app/squrabmainarouter/city")
                    .navigation(mActivity);
        }

        @Override
        public void onPinleiPosChanged(int selectedIndex) {
            // Moves the selection, then toggles the dialog: GONE shows it, any other state hides
            // it.
            home_pinlei_dialog_view.setPos(selectedIndex);
            if(home_pinlei_dialog_view.getVisibility() == View.GONE) {
                ViewAnimUtils.show(home_pinlei_dialog_view);
            } else {
                ViewAnimUtils.hide(home_pinlei_dialog_view);
            }
        }

        @Override
        public void onSearchClick() {
            UserCityBean cityBean = UserCityCache.getInstance().getUserCity();
            LatLngBean latLngBean = CurrentLocationCache.getInstance().getLatLng();
            // The search page opens only with a non-zero centre and a cached region id; otherwise
            // the click does nothing.
            if(latLngBean != null && latLngBean.getLatitude() != 0 && latLngBean.getLongitude() != 0
                    && cityBean != null && !TextUtils.isEmpty(cityBean.getRegion_id())) {
                ARouter.getInstance().build("/app/squrabmainarouter/search")
                        .withString("lat", String.valueOf(latLngBean.getLatitude()))
                        .withString("lng", String.valueOf(latLngBean.getLongitude()))
                        .withString("region_id", cityBean.getRegion_id())
                        .navigation(mActivity);
            }
        }

        @Override
        public void onPinleiHide(int selectedIndex) {
            // Hides the dialog only if it is showing, so repeated calls are harmless.
            if(home_pinlei_dialog_view.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hide(home_pinlei_dialog_view);
            }
        }
    };

    /****************************************** FOR PINLEI ******************************************/
    private void requestStores(boolean isFirstLocate) {
        // Refreshes the corners first so the query covers the viewport as it is now.
        updateVisibleRegion();

        // With no key or no corners yet, for example before the shenfen types load, no request is
        // made.
        if(TextUtils.isEmpty(searchKey) || nearLeft == null || farRight == null) {
            return;
        }

        // The mode set by the last selection decides which presenter search runs.
        if(isKeywordSearch) {
            mPresenter.searchPinleiStores(searchKey, page);
        } else {
            mPresenter.searchShenfenStores(searchKey, page);
        }
    }

    /**
     * Latest search result, waiting for its bitmaps. It becomes stores only when drawn.
     */
    private List<HomeStoreBean> allStores;

    @Override
    public void onShenfenTypesLoaded(List<HomeShenfenTypeBean> shenfenTypes) {
        // Loading types resets any keyword mode, selects the first type and searches page 1
        // immediately.
        isKeywordSearch = false;
        homeTopView.setShenfenTypeData(shenfenTypes);
        page = 1;
        // An empty or null list leaves searchKey empty, which later makes requestStores return
        // early.
        searchKey = shenfenTypes != null && shenfenTypes.size() > 0 ? String.valueOf(shenfenTypes.get(0).getId()) : "";
        mPresenter.searchShenfenStores(searchKey, page);
    }

    @Override
    public void onFlowLayoutBeansLoaded(List<FlowLayoutBean> flowLayoutBeans) {
        // Both labels need at least two beans; with exactly one bean, both show "--".
        homeTopView.setTypeLabels(flowLayoutBeans != null && flowLayoutBeans.size() > 1 ? flowLayoutBeans.get(0).getName() : "--",
                flowLayoutBeans != null && flowLayoutBeans.size() > 1 ? flowLayoutBeans.get(1).getName() : "--");
        home_pinlei_dialog_view.setFlowLayoutBeans(flowLayoutBeans);
        // If no reverse geocode has used the flag yet, this load makes the first store request.
        if(isFirstLocate) {
            requestStores(true);
            isFirstLocate = false;
        }
    }

    @Override
    public void onStoresLoaded(String key, SearchStoreDataBean data) {
        // The key echoed back with the result replaces searchKey.
        searchKey = key;
        if(data != null && data.getData() != null) {
            // Images are requested for every store. A non-empty result is drawn later on the
            // bitmap event; an empty one is drawn now, which clears the map.
            loadStoreImages(data.getData());
            if(data.getData().isEmpty()) {
                drawMarkersWhenReady();
            }
        }
    }

    private void loadStoreImages(List<HomeStoreBean> stores) {
        // Replaced at once, so drawMarkersWhenReady always checks the newest result.
        allStores = stores;
        for(int i = 0; i < allStores.size(); i++) {
            HomeStoreBean homeStoreBean = allStores.get(i);
            String imageUrl;
            if(homeStoreBean.getGif() != null && homeStoreBean.getGif().size() > 0
                    && !TextUtils.isEmpty(homeStoreBean.getGif().get(0).getPath())) {
                imageUrl = homeStoreBean.getGif().get(0).getPath();
            } else if(homeStoreBean.getImage() != null && homeStoreBean.getImage().size() > 0
                    && !TextUtils.isEmpty(homeStoreBean.getImage().get(0).getPath())) {
                imageUrl = homeStoreBean.getImage().get(0).getPath();
            }
            // Each store is handed over with its index. drawMarkersWhenReady then waits until
            // every store's bitmap list is non-null.
            StoreImageLoader.loadBitmaps(mActivity, i, allStores.get(i));
        }
    }

    private void showStoreMarkers(List<HomeStoreBean> stores) {
        this.stores = stores;
        // Clearing removes everything drawn on the map, so only this batch of markers remains.
        aMap.clear();
        for(int i = 0; i < this.stores.size(); i++) {
            addStoreMarker(aMap,this.stores.get(i).getName(),this.stores.get(i));
        }
    }

    private void zoomToFitPoints(List<LatLng> pois) {
        // Adds the current location into the caller's list. With a zero or missing location it
        // fits plain bounds over the points; otherwise it fits bounds centred on the current
        // location, with 150 as the padding.
        if(aMap == null) return;
        if(currentLatLng != null && currentLatLng.getLatitude() != 0 && currentLatLng.getLongitude() != 0) {
            pois.add(currentLatLng.getLatLng());
        }
        LatLngBounds bounds;
        if(currentLatLng == null || currentLatLng.getLatitude() == 0 || currentLatLng.getLongitude() == 0) {
            bounds = LatLngBoundsUtils.getBounds(pois);
        } else {
            bounds = LatLngBoundsUtils.getCenteredBounds(currentLatLng.getLatLng(), pois);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));//第二个参数为四周留空宽度
    }

    private void addStoreMarker(AMap map, String id, HomeStoreBean storeBean){
        // One icon per bitmap in the store's list, each rendered from its own inflated view.
        ArrayList<BitmapDescriptor> des = new ArrayList<>();
        for(int i = 0; i < storeBean.getBitmapList().size(); i++) {
            View bl = createInfoWindow(storeBean, i);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(bl);
            des.add(bitmapDescriptor);
        }

        // Title and snippet both carry the store name. With several icons, the marker cycles
        // through them at the given period. The anchor puts the position at the horizontal centre
        // and 80% of the way down the icon.
        Marker marker = map.addMarker(new MarkerOptions().title(id)
                .icons(des).snippet(id)
                .position(storeBean.getLatlng())
                .period(100).anchor(0.5f,0.8f)
                .draggable(false));
        // The name stored here is what onMarkerClick matches against stores.
        marker.setObject(id);
    }

    public View createInfoWindow(HomeStoreBean storeBean, int index) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, since the view is only rendered into a bitmap by fromView.
        View l = mInflater.inflate(R.layout.layout_for_amap_infowindow, null);

        CustomRoundAngleImageView iv_image = (CustomRoundAngleImageView) l.findViewById(R.id.iv_image);
        TextView tv_text = (TextView) l.findViewById(R.id.tv_text);
        TextView tv_distance = (TextView) l.findViewById(R.id.tv_distance);

        String distanceStr = "";
        // Distance is measured from the cached current location, which onCameraChangeFinish sets
        // to the map centre.
        LatLngBean currentLatLngBean = CurrentLocationCache.getInstance().getLatLng();
        if(currentLatLngBean != null) {
            float distance = AMapUtils.calculateLineDistance(storeBean.getLatlng(), currentLatLngBean.getLatLng());
            // Distances over 1000 m are divided by 1000 at scale 2 with a "km" suffix, so 1534 m
            // takes the km branch. 800 m, or exactly 1000 m, takes the metre branch at scale 0.
            if(distance > 1000f) {
                distanceStr = NumberFormatUtils.divide(distance, 1000d, 2) + "km";
            } else {
                distanceStr = NumberFormatUtils.divide(distance, 1d, 0) + "m";
            }
            tv_distance.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the layout is the same with or without a
            // distance.
            tv_distance.setVisibility(View.INVISIBLE);
        }
        tv_distance.setText(distanceStr);
        tv_text.setText(storeBean.getName());

        // The index must fall within the store's bitmap list; addStoreMarker only passes indexes
        // from that list.
        Bitmap bitmap = (Bitmap) storeBean.getBitmapList().get(index);
        Bitmap roundBitmap = BitmapUtils.toRoundBitmap(bitmap, 10, 3);
        iv_image.setImageBitmap(roundBitmap);

        return l;
    }
    /****************************************** FOR PINLEI ******************************************/

    public interface HomeFragmentListener {
        /**
         * Called from HomeTopView and HomePinleiDialogView through the listener passed to them in
         * initData.
         */
        void onCityClick();
        void onShenfenSelected(HomeShenfenTypeBean shenfenType);
        void onKeywordSelected(String keywordSelected);
        void onPinleiPosChanged(int selectedIndex);
        void onPinleiHide(int selectedIndex);
        void onSearchClick();
    }

}
