package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

/**
 * Editing the signed-in user's profile, each field saved as soon as it changes.
 */
public interface MainEditUserInfoContract {

    interface MainEditUserInfoViewContract extends IView {

        HBaseActivity getActivity();

        RxPermissions getRxPermissions();

        /** The photo permissions are granted: offers camera or gallery. */
        void showPicChooseDialog();

        PicChooserHelper.PicChooserListener getPicChooserListener();

        /** The city picker's provinces and, at the same index, their cities. */
        void setCityData(ArrayList<OpenCityBean> cityBeans, ArrayList<ArrayList<OpenCityBean.CityBean>> districtList);

        void showUserInfo(UserInfo userInfo);

        /** A field was saved. */
        void onUpdateSuccess(Response<BaseResponse<String>> response);
    }

    interface MainEditUserInfoModelContract extends IModel {

        Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> params);

        Observable<Response<BaseResponse<String>>> requestSubmitUserInfo(Map<String, String> params);

        Observable<Response<BaseResponse<UserInfo>>> requestUserInfo();
    }
}
