/*
 * Supplies the screen that releases a Find post. It loads the linked store's detail, asks
 * QiniuService for an upload token, and submits the post as a ReleaseFindBody through FindService.
 * Each call forwards to its service and returns the Observable unchanged. The model holds no state
 * between calls, so the presenter decides their order.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.api.service.QiniuService;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.find.ReleaseFindBody;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.contract.ReleaseFindContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class ReleaseFindModel extends BaseModel implements ReleaseFindContract.ReleaseFindModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ReleaseFindModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Releases the injected references after the base teardown.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadStoreDetail(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> map) {
        // The map is passed as given to the same QiniuService token endpoint that the profile
        // editor uses.
        return mRepositoryManager.obtainRetrofitService(QiniuService.class).requestQiniuToken(map);
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestSubmitFindInfo(ReleaseFindBody releaseFindBody) {
        // Unlike the map-based calls, the post is sent as one body object, so the caller fills its
        // fields before calling; the result is typed Object.
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestSubmitFindInfo(releaseFindBody);
    }
}
