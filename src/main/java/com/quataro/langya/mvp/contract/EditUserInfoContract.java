package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

/**
 * Completing the profile after a first sign-in: nickname, gender, marriage, birthday, city and
 * avatar, submitted at once.
 */
public interface EditUserInfoContract {

    interface EditUserInfoView extends IView {

        HBaseActivity getActivity();

        RxPermissions getRxPermissions();

        /** The photo permissions are granted: offers camera or gallery. */
        void showPicChooser();

        PicChooserHelper.PicChooserListener getPicChooserListener();

        /** The city picker's provinces and, at the same index, their cities. */
        void setCityData(ArrayList<OpenCityBean> cities, ArrayList<ArrayList<OpenCityBean.CityBean>> cityList);

        void onSubmitSuccess(Response<BaseResponse<String>> response);
    }

    interface EditUserInfoContractModel extends IModel {

        Observable<Response<BaseResponse<String>>> requestSubmitUserInfo(Map<String, String> body);

        Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> body);
    }
}
