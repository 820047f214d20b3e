/*
 * Backs the login screen with four pass-through calls: requesting an SMS code from SmsService, and
 * signing in by code or by submitting QQ or WeChat account info through LoginService. Each call
 * takes a prepared string map and returns the service's Observable unchanged, so building the
 * parameters and storing the returned token are left to the caller. The three sign-in calls share
 * the AccessTokenBean result type, so the caller can handle a code login and a third-party login
 * the same way.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.LoginService;
import com.quataro.langya.app.data.api.service.SmsService;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;
import com.quataro.langya.mvp.contract.LoginContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestSmsCode(Map<String, String> requestMap) {
        // This call goes to SmsService rather than LoginService, and the body is typed Object, so
        // the caller gets no typed payload, only the response and its status.
        return mRepositoryManager.obtainRetrofitService(SmsService.class).resquestGetCode(requestMap);
    }

    @Override
    public void onDestroy() {
        // Drops the injected Gson and Application after the base teardown, so the activity-scoped
        // model no longer references them.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<AccessTokenBean>>> requestLoginByCode(Map<String, String> requestMap) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).requestLoginByCode(requestMap);
    }

    @Override
    public Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitQQinfo(Map<String, String> requestMap) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).requestSubmitQQinfo(requestMap);
    }

    @Override
    public Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitWechatInfo(Map<String, String> requestMap) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).requestSubmitWechatInfo(requestMap);
    }
}
