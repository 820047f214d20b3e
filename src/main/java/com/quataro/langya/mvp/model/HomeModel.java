/*
 * Supplies the home fragment's data by forwarding each request to the StoreService Retrofit
 * interface from the repository manager and returning its Observable unchanged. Four calls cover
 * the Pinlei type list, Pinlei store search, Shenfen store search and the Shenfen type list. None
 * of them transforms, caches or combines results, so the presenter decides when to subscribe and
 * how to read the wrapped Response. The injected Gson and Application are held for the fragment
 * scope and cleared in onDestroy.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean;
import com.quataro.langya.mvp.contract.HomeContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@FragmentScope
public class HomeModel extends BaseModel implements HomeContract.HomeModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<List<FlowLayoutBean>>>> requestPinleiTypeList2(String typeName, boolean isOutdoor) {
        // The service is fetched on every call instead of being kept in a field, and the
        // Observable carries the whole Retrofit Response, so callers can read the HTTP status as
        // well as the BaseResponse body.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestPinleiTypeList(typeName);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are dropped so the model stops
        // holding them after its fragment scope ends.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchPinleiStore(
            Map<String, String> requestMap) {
        // The map goes to the service as given, so its keys and values must already be the strings
        // the endpoint expects; nothing here adds paging or defaults.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestSearchPinleiStore(requestMap);
    }

    @Override
    public Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchShenfenStore(
            Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestSearchShenfenStore(map);
    }

    @Override
    public Observable<Response<BaseResponse<List<HomeShenfenTypeBean>>>> requestShenfenTypeList(
            Map<String, String> requestMap) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestShenfenTypeList(requestMap);
    }
}
