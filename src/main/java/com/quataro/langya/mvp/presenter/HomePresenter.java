/*
 * Drives the home screen: it reads the cached user city and current location, asks the model for
 * type lists, flow-layout data and store searches, and hands each successful payload to the view,
 * showing an error toast for any other response. loadShenfenTypes is the entry point and needs a
 * cached city; it asks the view to look up weather for that city, loads the type list with retries
 * and a loading indicator, and for each emitted response also starts loadFlowLayouts for the same
 * region. The two store searches build the same parameter map from city, location and the view's
 * visible map corners, and both report back through onStoresLoaded with the search key. Location
 * permission is requested on each resume, guarded by the permissionRequested flag.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.CurrentLocationCache;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.app.utils.UserCityCache;
import com.quataro.langya.mvp.contract.HomeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Response;

@FragmentScope
public class HomePresenter extends BasePresenter<HomeContract.HomeModelContract, HomeContract.HomeView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * 是否已请求权限
     */
    private boolean permissionRequested;

    @Inject
    public HomePresenter(HomeContract.HomeModelContract model, HomeContract.HomeView rootView) {
        super(model, rootView);
    }

    /**
     * Requests the flow-layout list for one region, passing canLocate to the model unchanged;
     * success hands the list to the view, and any non-success response shows a toast with the
     * fixed fallback text.
     */
    private void loadFlowLayouts(String regionId, boolean canLocate) {
        mModel.requestPinleiTypeList2(regionId, canLocate)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<FlowLayoutBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<FlowLayoutBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.onFlowLayoutBeansLoaded(response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 搜索品类门店
     *
     * @param key  键
     */
    public void searchPinleiStores(String key, int page) {
        // Every input comes from state outside the call: the cached city, the cached location and
        // the view's current map corners.
        UserCityBean cityBean = UserCityCache.getInstance().getUserCity();
        LatLngBean latLngBean = CurrentLocationCache.getInstance().getLatLng();
        LatLng leftTop = mRootView.getNearLeft();
        LatLng rightBottom = mRootView.getFarRight();
        // All four values are required; if any is missing the search is skipped without a request,
        // a toast or a callback, so the view gets no onStoresLoaded for that key.
        if (cityBean == null || latLngBean == null || leftTop == null || rightBottom == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", key);
        params.put("region_id", cityBean.getRegion_id());
        params.put("lat", String.valueOf(latLngBean.getLatitude()));
        params.put("lng", String.valueOf(latLngBean.getLongitude()));
        // The visible area is sent as a box, with the near-left corner as left_* and the far-right
        // corner as right_*; each coordinate goes through String.valueOf, so a latitude of 30.5 is
        // sent as "30.5".
        params.put("left_lng", String.valueOf(leftTop.longitude));
        params.put("left_lat", String.valueOf(leftTop.latitude));
        params.put("right_lng", String.valueOf(rightBottom.longitude));
        params.put("right_lat", String.valueOf(rightBottom.latitude));
        mModel.requestSearchPinleiStore(params)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<SearchStoreDataBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<SearchStoreDataBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // The key is passed back with the data, so the view receives the
                            // results together with the key that produced them.
                            mRootView.onStoresLoaded(key, response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 搜索身份门店
     *
     * @param key  键
     */
    public void searchShenfenStores(String key, int page) {
        UserCityBean cityBean = UserCityCache.getInstance().getUserCity();
        LatLngBean latLngBean = CurrentLocationCache.getInstance().getLatLng();
        LatLng leftTop = mRootView.getNearLeft();
        LatLng rightBottom = mRootView.getFarRight();
        if (cityBean == null || latLngBean == null || leftTop == null || rightBottom == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Built the same way as in searchPinleiStores, except the key goes under "id" instead of
        // "name" and the request goes to requestSearchShenfenStore.
        params.put("id", key);
        params.put("region_id", cityBean.getRegion_id());
        params.put("lat", String.valueOf(latLngBean.getLatitude()));
        params.put("lng", String.valueOf(latLngBean.getLongitude()));
        params.put("left_lng", String.valueOf(leftTop.longitude));
        params.put("left_lat", String.valueOf(leftTop.latitude));
        params.put("right_lng", String.valueOf(rightBottom.longitude));
        params.put("right_lat", String.valueOf(rightBottom.latitude));
        mModel.requestSearchShenfenStore(params)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<SearchStoreDataBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<SearchStoreDataBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.onStoresLoaded(key, response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    public void requestLocationPermission() {
        // Once a request has started, later calls such as the one on every resume do nothing. The
        // flag is set after the request call, and only the ask-never-again callback clears it, so
        // only that outcome lets the next resume ask again.
        if (permissionRequested) return;
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                mRootView.showSelfLocation();
            }

            @Override
            public void onRequestPermissionFailure(List<String> denied) {
                // Denial without ask-never-again leaves the flag set, so no prompt follows on
                // later resumes.
                mRootView.onLocationPermissionDenied();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> denied) {
                permissionRequested = false;
                mRootView.hideLoading();

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE);
        permissionRequested = true;
    }

    /**
     * 加载身份类型
     */
    public void loadShenfenTypes() {
        // Without a cached city nothing is loaded: no weather lookup, no type list and no flow
        // layouts.
        UserCityBean userCityBean = UserCityCache.getInstance().getUserCity();
        if (userCityBean == null) {
            return;
        }
        mRootView.searchWeather(userCityBean.getCity());
        Map params = new HashMap<>();
        params.put("region_id", userCityBean.getRegion_id());
        // RetryWithDelay(2, 2) resubscribes up to two more times, two seconds apart, before an
        // error reaches the subscriber. The loading indicator is shown on subscribe and hidden in
        // doFinally, which runs on completion, error or disposal.
        mModel.requestShenfenTypeList(params)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showLoading()).doFinally(() -> mRootView.hideLoading())
                .observeOn(Schedulers.io()).map(response -> {
            // 同时加载流式布局数据
            loadFlowLayouts(userCityBean.getRegion_id(), true);
            // The response passes through unchanged; the map step only starts loadFlowLayouts on
            // the io scheduler, so the flow layouts are requested once per type-list response,
            // whether or not that response was a success.
            return response;
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(com.quataro.langya.app.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<HomeShenfenTypeBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<HomeShenfenTypeBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.onShenfenTypesLoaded(response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped only after the base teardown has run.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Runs on each resume of the observed lifecycle, but because of the permissionRequested flag,
     * only the first resume, or the first after an ask-never-again denial, actually prompts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        requestLocationPermission();
    }

}
