/*
 * Gives the main activity a single call that loads the current user's UserInfo from UserService,
 * and releases its injected Gson and Application when the activity scope is destroyed.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.UserService;
import com.quataro.langya.mvp.contract.MainContract;
import com.quataro.uilibs.manager.UserInfo;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The references are cleared after the base class finishes its own cleanup.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<UserInfo>>> requestUserInfo() {
        // This method takes no arguments, so which user is loaded is decided by the service
        // request, not by this model.
        return mRepositoryManager.obtainRetrofitService(UserService.class).requestUserInfo();
    }
}
