package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The message tab: the user's team chats, newest message first; a chat opens its team's screen.
 */
public interface TeamIMContract {

    interface View extends IView {

        HBaseFragment getFragment();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<FindTeamDetailBean>>> requestTeamDetail(int teamID);
    }
}
