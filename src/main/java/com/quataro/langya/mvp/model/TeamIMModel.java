package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.c.b_2;
import com.jess.arms.integration.j;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.core.contract.TeamIMContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Team chat model. Its one request loads team detail by numeric id.
 */
@b_2
public class TeamIMModel extends BaseModel implements TeamIMContract.TeamIMModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public TeamIMModel(j repositoryManager) {
        super(repositoryManager);
    }

    /**
     * teamID is passed as an int and forwarded unchanged, whatever its value.
     */
    @Override
    public Observable<Response<BaseResponse<FindTeamDetailBean>>> requestTeamDetail(int teamID) {
        return a.a(FindService.class).requestLoadFindTeamDetail(teamID);
    }

    /**
     * Fields are null after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
