/*
 * Sends one message to a discover team's chat through FindService, passing the team ID, a message
 * type string and the content as separate arguments.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.mvp.contract.FindTeamIMContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FindTeamIMModel extends BaseModel implements FindTeamIMContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FindTeamIMModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The type and content are forwarded untouched, with nothing queued or retried. Any failure
     * shows up only through the returned Observable.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> sendTeamMessage(int teamId, String type, String content) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestFindTeamIM(teamId, type, content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
