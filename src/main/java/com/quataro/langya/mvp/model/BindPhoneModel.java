/*
 * Requests an SMS verification code for the bind-phone flow. The caller's form map goes as-is to
 * SmsService, and the full Retrofit Response comes back in an Observable, so the presenter can
 * read the HTTP status as well as the body.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.SmsService;
import com.quataro.langya.mvp.contract.BindPhoneContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class BindPhoneModel extends BaseModel implements BindPhoneContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public BindPhoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The map is forwarded with no checks or added keys, so the caller must supply every field the
     * code endpoint needs.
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

}
