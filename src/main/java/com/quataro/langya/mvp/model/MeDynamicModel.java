/*
 * Loads the user's Dynamic history in pages and sends a Dianzan request for one item, both through
 * FindService. The paging map is built here: the caller passes only a page number and the page
 * size is fixed. The caller therefore has to track which page comes next.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.mvp.contract.MeDynamicContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@FragmentScope
public class MeDynamicModel extends BaseModel implements MeDynamicContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MeDynamicModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<List<DynamicDataBean>>>> requestDynamicHistory(int pagetModel) {
        // Values are stored as strings because the service takes a String map; for page 3 the map
        // sent is {page=3, size=10}.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("page", String.valueOf(pagetModel));
        // The size is fixed at 10 per page, so changing it changes how many items each page
        // returns for every caller of this method.
        requestMap.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadDynamicHistory(requestMap);
    }

    @Override
    public void onDestroy() {
        // Releases the injected references once the base teardown has run.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestDianzan(String findNum) {
        // findNum is passed through unchanged, and the body is typed Object, so the caller acts
        // only on the response status.
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestDianzan(findNum);
    }
}
