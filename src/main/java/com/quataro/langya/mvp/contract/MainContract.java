package com.quataro.langya.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.uilibs.manager.UserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The main screen: the tab host, the user socket, and the signed-in user's profile kept current.
 */
public interface MainContract {

    interface View extends IView {

        FragmentActivity getActivity();

        RxPermissions getRxPermissions();
    }

    interface Model extends IModel {

        /** The signed-in user's profile. */
        Observable<Response<BaseResponse<UserInfo>>> requestUserInfo();
    }
}
