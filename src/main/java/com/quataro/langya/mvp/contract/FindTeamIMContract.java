package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * A team activity's group chat: the messages kept on this device for it (they arrive over the
 * message socket), and sending one to the team.
 */
public interface FindTeamIMContract {

    interface View extends IView {

        HBaseActivity getActivity();

        int getActivityId();

        void scrollToPosition(int position);

        void closePage();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<Object>>> sendTeamMessage(int teamId, String type, String content);
    }
}
