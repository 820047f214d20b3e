/*
 * Serves the store detail activity with six pass-through calls keyed by store number. These load
 * the store detail, read and change its care state through StoreService, and run three Daka
 * actions through DakaService. No parameters are built or transformed here, and each method
 * returns the service's Observable, so the presenter controls subscription, threading and error
 * handling.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.contract.StoreDetailContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class StoreDetailModel extends BaseModel implements StoreDetailContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public StoreDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Clears the injected Gson and Application after the base class has cleaned up.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestCancelDaka(String storeNum) {
        // Cancel and sure Daka both return an untyped Object body, so their outcome is read from
        // the response status alone.
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestCancelDaka(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeNum) {
        // Changes the care state; its CareStoreResult is separate from the CareStatusBean read by
        // requestStoreCareStatus.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestCareStore(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum) {
        // storeNum is forwarded unchanged; nothing here checks it, so a null or empty value
        // reaches the service as is.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadStoreDetail(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<CareStatusBean>>> requestStoreCareStatus(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestStoreCareStatus(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestSureDaka(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestSureDaka(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<ToDakaBean>>> requestToDaka(String storeNum) {
        // This is the only Daka call with a typed result, ToDakaBean.
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestToDaka(storeNum);
    }
}
