package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The check-in success page: the store and its check-in counts, the group QR code, sharing it to
 * WeChat and saving it to the album.
 */
public interface DakaSuccessContract {

    interface View extends IView {

        HBaseActivity getContext();

        RxPermissions getRxPermissions();

        IWXAPI getWxApi();

        /** The check-in the page was opened for. */
        String getSignInId();

        void showDakaDetail(DakaSuccessDetailBean dakaDetail);

        /** Storage refused without a reason to show: the image is not saved. */
        void onPermissionDenied();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<DakaSuccessDetailBean>>> requestLoadDakaDetail(String recordID);
    }
}
