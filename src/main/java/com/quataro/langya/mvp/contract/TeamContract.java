package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The team-up list of the find page: team activities, ten a page.
 */
public interface TeamContract {

    interface TeamView extends IView {

        HBaseFragment getFragment();

        /** Pulls the list down as if the user had, which reloads page 1. */
        void triggerRefresh();

        /** False once the last page is in: the list stops asking for more. */
        void setLoadMoreEnabled(boolean enabled);
    }

    interface TeamModelContract extends IModel {

        Observable<Response<BaseResponse<FindTeamListDataBean>>> requestTeamList(int currentPageIndex);
    }
}
