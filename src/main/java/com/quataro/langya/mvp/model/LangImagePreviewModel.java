/*
 * Gives the image preview screen one network call, which loads a store's detail by its number
 * through StoreService, and otherwise only manages the injected Gson and Application for the
 * activity's lifetime.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.contract.LangImagePreviewContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class LangImagePreviewModel extends BaseModel implements LangImagePreviewContract.LangImagePreviewModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public LangImagePreviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Clears the injected references after the base teardown, so the activity-scoped model
        // holds nothing once it is destroyed.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum) {
        // Returns the Retrofit Observable as is; storeNum is forwarded unchanged, and the caller
        // handles the response.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadStoreDetail(storeNum);
    }
}
