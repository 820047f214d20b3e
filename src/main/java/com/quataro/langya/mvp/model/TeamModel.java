/*
 * Loads the Find team list a page at a time through FindService. The caller supplies only the page
 * index, and this model adds the fixed page size.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.langya.mvp.contract.TeamContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@FragmentScope
public class TeamModel extends BaseModel implements TeamContract.TeamModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public TeamModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<FindTeamListDataBean>>> requestTeamList(int currentPageIndex) {
        // For currentPageIndex 1 the map is {page=1, size=10}; the values are strings because the
        // service takes a String map.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("page", String.valueOf(currentPageIndex));
        // The size is fixed at 10 teams per page, the same as the dynamic history list.
        requestMap.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindTeamList(requestMap);
    }

    @Override
    public void onDestroy() {
        // Drops the injected references once the base cleanup has run.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
