package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The members of a team activity: those signed up (from 1) or the group chat's members (from 2),
 * where the administrator may silence members.
 */
public interface FindTeamMemberContract {

    interface View extends IView {

        HBaseActivity getActivity();

        int getActivityId();

        int getAdministratorId();

        /** 1 signed-up members, 2 group members (FindTeamMemberListActivity.SourceType). */
        int getFromType();

        void setTitleWithCount(int count);

        void closePage();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<List<FindTeamMemberDataBean>>>> loadTeamMembers(int teamId);

        Observable<Response<BaseResponse<Object>>> changeSpeakingStatus(int teamId, int speech);
    }
}
