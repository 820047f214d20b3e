package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * One team activity in detail: signing up for it, cancelling, joining its group chat and sharing
 * it to WeChat.
 */
public interface FindTeamDetailContract {

    interface View extends IView {

        HBaseActivity getActivity();

        /** The activity shown, from the "activity_id" extra; 0 when none was given. */
        int getActivityId();

        void showDetail(FindTeamDetailBean bean);

        void showLoadingView();

        void closePage();

        IWXAPI getWxApi();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<FindTeamDetailBean>>> loadTeamDetail(int teamId);

        Observable<Response<BaseResponse<Object>>> cancelApplyTeam(int teamId);

        Observable<Response<BaseResponse<Object>>> applyTeam(int teamId);
    }
}
