/*
 * Backs the verification-code step in two calls. One requests a fresh SMS code through SmsService,
 * and the other submits the bind-phone login to LoginService, which answers with an access token.
 * Both forward the caller's map unchanged and return Retrofit Observables, so the presenter
 * decides when each runs.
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
import com.quataro.langya.mvp.contract.CheckVCodeContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class CheckVCodeModel extends BaseModel implements CheckVCodeContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CheckVCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Same SmsService call as the bind-phone model. The map is not validated here.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestSmsCode(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(SmsService.class).resquestGetCode(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The login reply carries an AccessTokenBean inside BaseResponse. This method does not store
     * the token; that is left to whoever subscribes.
     */
    @Override
    public Observable<Response<BaseResponse<AccessTokenBean>>> requestBindPhoneLogin(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).requestBindPhoneLogin(body);
    }
}
