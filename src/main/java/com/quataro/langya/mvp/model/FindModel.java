/*
 * Provides two paged discover feeds and a like action, all through FindService. requestDefaultFeed
 * and requestAlternateFeed build the same page and size query and differ only in the service
 * method they call. Each returns the Retrofit Response in an Observable and keeps no page state,
 * so the caller tracks the page number for each feed.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.mvp.contract.FindContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@FragmentScope
public class FindModel extends BaseModel implements FindContract.FindContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FindModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * For page 1 the query is page=1, size=10, sent to requestLoadFindGuangchangData.
     */
    @Override
    public Observable<Response<BaseResponse<List<FindListDataBean>>>> requestDefaultFeed(int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindGuangchangData(parameters);
    }

    /**
     * Builds the same query as requestDefaultFeed but sends it to requestLoadFindTongchengData. If
     * the page size changes, both methods need the new value.
     */
    @Override
    public Observable<Response<BaseResponse<List<FindListDataBean>>>> requestAlternateFeed(int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindTongchengData(parameters);
    }

    /**
     * Shares the like call with FindDetailModel; only the post ID is sent.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestDianzan(String discoverId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestDianzan(discoverId);
    }
}
