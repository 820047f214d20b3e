/*
 * Loads a team's detail through the model and, when the reply is usable, opens the team chat
 * screen through ARouter. requestTeamDetail is the only public entry, and navigateToTeamIM runs
 * only from its success branch. A login-expired reply sends the user to login instead, and any
 * other non-success reply shows an error toast. Errors on the stream itself are not handled here;
 * they go to the ErrorHandlerSubscriber base, which receives the injected RxErrorHandler.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.TeamIMContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@FragmentScope
public class TeamIMPresenter extends BasePresenter<TeamIMContract.Model, TeamIMContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public TeamIMPresenter(TeamIMContract.Model model, TeamIMContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Builds the route from the body's data: the title, teamId passed as activity_id, and the
     * administrator's id. Navigation uses the fragment's context.
     */
    private void navigateToTeamIM(Response<BaseResponse<FindTeamDetailBean>> response, int teamId) {
        FindTeamDetailBean findTeamDetailBean = response.body().getData();
        // Navigation happens only when an auth member exists with status 1 and an administrator is
        // set. Otherwise the method returns without any message to the user.
        if (findTeamDetailBean.getAuth_member() != null && findTeamDetailBean.getAuth_member().getStatus() == 1 && findTeamDetailBean.getAdministrator() != null) {
            ARouter.getInstance()
                    .build("/app/squrabfindarouter/findteamim")
                    .withString("title", response.body().getData().getTitle())
                    .withInt("activity_id", teamId)
                    .withInt("administrator_id", findTeamDetailBean.getAdministrator().getId())
                    .navigation(mRootView.getFragment().getContext());
        }
    }

    public void requestTeamDetail(int teamId) {
        mModel.requestTeamDetail(teamId).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindTeamDetailBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<FindTeamDetailBean>> response) {
                        // The checks run in order: success first, then the login-expired case.
                        // Everything else falls through to the toast, which uses the given
                        // fallback text.
                        if (ResponseUtils.isSuccess(response)) {
                            navigateToTeamIM(response, teamId);
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            ResponseUtils.toLogin(true, mRootView.getFragment().getContext());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped only after the base presenter has finished its own
        // teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
