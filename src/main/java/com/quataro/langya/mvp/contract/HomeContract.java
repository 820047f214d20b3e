package com.quataro.langya.mvp.contract;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The home map: the city's identity types and categories, and the stores of the chosen one
 * inside the part of the map on screen.
 */
public interface HomeContract {

    interface HomeView extends IView {

        RxPermissions getRxPermissions();

        HBaseFragment getFragment();

        /** Location may be used: locate once and move the map there. */
        void showSelfLocation();

        void onLocationPermissionDenied();

        /** Looks up the city's weather, which shows the city and its weather. */
        void searchWeather(String city);

        /** The map's visible corners (bottom left, top right); null before the map has moved. */
        LatLng getNearLeft();

        LatLng getFarRight();

        void onShenfenTypesLoaded(List<HomeShenfenTypeBean> shenfenTypes);

        void onFlowLayoutBeansLoaded(List<FlowLayoutBean> flowLayoutBeans);

        /** The stores found for key (an identity type's id or category names). */
        void onStoresLoaded(String key, SearchStoreDataBean data);
    }

    interface HomeModelContract extends IModel {

        /** The region's categories. */
        Observable<Response<BaseResponse<List<FlowLayoutBean>>>> requestPinleiTypeList2(String typeName, boolean isOutdoor);

        Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchPinleiStore(Map<String, String> requestMap);

        Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchShenfenStore(Map<String, String> map);

        Observable<Response<BaseResponse<List<HomeShenfenTypeBean>>>> requestShenfenTypeList(Map<String, String> requestMap);
    }
}
