/*
 * Gives the settings screen one call, logging out through LoginService, and clears its injected
 * Gson and Application when the activity scope ends.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.LoginService;
import com.quataro.langya.mvp.contract.SettingContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class SettingModel extends BaseModel implements SettingContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The injected references are dropped after the base cleanup.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestLogout() {
        // The result is typed Object, so the caller learns only whether the request succeeded; no
        // local session data is cleared in this model.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).requestLogout();
    }
}
