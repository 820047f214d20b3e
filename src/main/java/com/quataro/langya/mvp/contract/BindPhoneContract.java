package com.quataro.langya.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.data.api.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;

/**
 * Binding a phone to a QQ or WeChat account: the phone is entered and a code is sent to it.
 */
public interface BindPhoneContract {

    interface View extends IView {

        Activity getContext();

        /** The code was sent: goes on to entering it. */
        void navigateToCheckVCode(String phone);
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<Object>>> requestSmsCode(Map<String, String> body);
    }
}
