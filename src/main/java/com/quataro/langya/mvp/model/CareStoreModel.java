/*
 * Loads the user's followed stores page by page from UserService, building the query map itself
 * with a fixed page size of ten. It is fragment-scoped and logs a debug line on pause if it is
 * registered as a lifecycle observer.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;


import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.UserService;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.langya.mvp.contract.MeCareStoreContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@FragmentScope
public class CareStoreModel extends BaseModel implements MeCareStoreContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CareStoreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Builds {page, size: "10"}, so page 3 sends page=3, size=10. Unlike its siblings it returns
     * the bare BaseResponse with no Retrofit Response wrapper, so the HTTP status is not visible
     * to the caller.
     */
    @Override
    public Observable<BaseResponse<MainCareStoreDataBean>> loadCareStores(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(UserService.class).requestLoadCareStoreList(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Fires only if a lifecycle owner has added this model as an observer. It only writes a debug
     * log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource", new Object[0]);
    }

}
