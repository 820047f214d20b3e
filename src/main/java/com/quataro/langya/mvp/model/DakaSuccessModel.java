/*
 * Loads the detail of one check-in record by its ID from DakaService for the success screen,
 * returning the Retrofit Response wrapped in an Observable.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;
import com.quataro.langya.mvp.contract.DakaSuccessContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class DakaSuccessModel extends BaseModel implements DakaSuccessContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DakaSuccessModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The record ID is passed straight through. A null or empty ID is not caught here and reaches
     * the service call as is.
     */
    @Override
    public Observable<Response<BaseResponse<DakaSuccessDetailBean>>> requestLoadDakaDetail(String recordID) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestLoadDakaDetail(recordID);
    }
}
