/*
 * Loads a Find team's detail for the team chat fragment by forwarding the numeric team ID to
 * FindService, and clears its injected Gson and Application on destroy.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.mvp.contract.TeamIMContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@FragmentScope
public class TeamIMModel extends BaseModel implements TeamIMContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public TeamIMModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<FindTeamDetailBean>>> requestTeamDetail(int teamID) {
        // teamID is an int here, unlike the string store numbers used by other models, and it is
        // passed straight to the service without checks; the Observable is returned unchanged.
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindTeamDetail(teamID);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
