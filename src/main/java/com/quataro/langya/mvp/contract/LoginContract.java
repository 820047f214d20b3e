package com.quataro.langya.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;

/**
 * Sign-in by SMS code, QQ or WeChat.
 */
public interface LoginContract {

    interface View extends IView {

        Activity getContext();

        /** Signed in: goes on to the next screen. */
        void onLoginSuccess(AccessTokenBean bean);

        /** A QQ (bType 1) or WeChat account with no phone yet: goes to binding one. */
        void navigateToBindPhone(String openId, int bType);

        /** The "send code" button: enabled or not, and its text (the countdown). */
        void setCodeButtonState(boolean state, String time);
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<Object>>> requestSmsCode(Map<String, String> requestMap);

        Observable<Response<BaseResponse<AccessTokenBean>>> requestLoginByCode(Map<String, String> requestMap);

        Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitQQinfo(Map<String, String> requestMap);

        Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitWechatInfo(Map<String, String> requestMap);
    }
}
