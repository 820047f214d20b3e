package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The settings screen: version, customer service, about, and signing out.
 */
public interface SettingContract {

    interface View extends IView {

        HBaseActivity getActivity();
    }

    interface Model extends IModel {

        /** Ends the signed-in session on the server. */
        Observable<Response<BaseResponse<Object>>> requestLogout();
    }
}
