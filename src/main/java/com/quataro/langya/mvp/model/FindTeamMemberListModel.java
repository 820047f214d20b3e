/*
 * Lists the members of a discover team and changes the team's speaking setting, both keyed by the
 * team's numeric ID through FindService.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;
import com.quataro.langya.mvp.contract.FindTeamMemberContract;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FindTeamMemberListModel extends BaseModel implements FindTeamMemberContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public FindTeamMemberListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Requests the whole member list in one call, with no paging parameters.
     */
    @Override
    public Observable<Response<BaseResponse<List<FindTeamMemberDataBean>>>> loadTeamMembers(int teamId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestFindTeamMemberByID(teamId);
    }

    /**
     * speech is forwarded as a raw int with no range check. Only the team ID goes with it; no
     * member ID is passed.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> changeSpeakingStatus(int teamId, int speech) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestChangeSpeakingStatus(teamId, speech);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
