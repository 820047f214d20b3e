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
 * Entering the code sent to the phone being bound, which signs the QQ/WeChat account in.
 */
public interface CheckVCodeContract {

    interface View extends IView {

        Activity getContext();

        /** Signed in: a new user completes the profile, a known one goes to main. */
        void navigateAfterLogin(AccessTokenBean tokenBean);

        /** The countdown text; success true when a new code may be asked for. */
        void showResendCountdown(boolean success, String text);
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<Object>>> requestSmsCode(Map<String, String> body);

        Observable<Response<BaseResponse<AccessTokenBean>>> requestBindPhoneLogin(Map<String, String> body);
    }
}
