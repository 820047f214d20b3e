package com.quataro.langya.mvp.contract;

import com.amap.api.services.core.LatLonPoint;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The user's check-in map ("我的足迹"): the stores checked in at over the chosen number of days,
 * as markers on the map.
 */
public interface AmapHistoryContract {

    interface AmapHistoryView extends IView {

        /** The last position located, else the one cached, else null. */
        LatLonPoint getLatLonPoint();

        /** Sets the map up, starts locating and loads the history. */
        void initLocation();

        void showHistory(List<DakaAmapHistoryBean> historyList);

        RxPermissions getRxPermissions();

        HBaseActivity getContext();

        /** Location refused without a reason to show. */
        void onPermissionDenied();
    }

    interface Model extends IModel {

        /** The user's check-ins of the last days (10000: all). */
        Observable<Response<BaseResponse<List<DakaAmapHistoryBean>>>> loadHistory(int page);
    }
}
