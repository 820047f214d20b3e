/*
 * Loads one discover team by its numeric ID and lets the user apply to join it or withdraw an
 * application. Each of these goes through a FindService call that returns the Retrofit Response in
 * an Observable. The model holds no team state, so nothing here refreshes the detail after an
 * apply or cancel.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.mvp.contract.FindTeamDetailContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FindTeamDetailModel extends BaseModel implements FindTeamDetailContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FindTeamDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<FindTeamDetailBean>>> loadTeamDetail(int teamId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindTeamDetail(teamId);
    }

    /**
     * Cancel and apply take the same team ID and return untyped data. Neither checks the current
     * application state before sending.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> cancelApplyTeam(int teamId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestCancelApplyFindTeamByID(teamId);
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> applyTeam(int teamId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestApplyFindTeamByID(teamId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
