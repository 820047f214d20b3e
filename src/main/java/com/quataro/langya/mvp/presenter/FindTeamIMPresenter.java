/*
 * Presents the team chat screen from messages stored on the device. Each resume reads the messages
 * saved for this activity and the logged-in user into the injected messages list, notifies
 * multiAdapter and scrolls the view to the newest item. On create the adapter receives the image
 * loader, so it is set before the first load. updateTeamInfo posts a message to the server and
 * shows feedback only on failure.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.TeamIMManager;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.FindTeamIMContract;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMMultiAdapter;
import com.quataro.uilibs.manager.UserManager;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class FindTeamIMPresenter extends BasePresenter<FindTeamIMContract.Model, FindTeamIMContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Replaced in place only when the local read returns a list. A failed read, or no logged-in
     * user, leaves the previous contents.
     */
    @Inject
    List<MultiItemEntity> messages;

    @Inject
    FindTeamIMMultiAdapter multiAdapter;

    @Inject
    public FindTeamIMPresenter(FindTeamIMContract.Model model, FindTeamIMContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends a message (its type and text) to the team. Success shows nothing here (the message
     * comes back over the socket); only a failure or an expired login gives feedback.
     */
    public void updateTeamInfo(String team_name, String team_description) {

        // The view's activity id and both strings are passed unchanged to sendTeamMessage, and the
        // results are bound to the view lifecycle.
        mModel.sendTeamMessage(mRootView.getActivityId(), team_name, team_description)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResultResponse) {
                        if (ResponseUtils.isSuccess(baseResultResponse)) {

                        } else if(ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        }else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // Runs on create, before the first resume loads messages into the adapter.
        multiAdapter.setImageLoader(imageLoader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        loadLocalMessages();
    }

    /**
     * The storage key is the activity id, an underscore and the user id; for example, activity 12
     * and user 34 read key "12_34". If no user is logged in, nothing is read.
     */
    public void loadLocalMessages() {
        List<MultiItemEntity> items = null;
        try {
            if(UserManager.getInstance().getUser()!=null) {
                items = TeamIMManager.getData(mRootView.getActivity(), mRootView.getActivityId() + "_" + UserManager.getInstance().getUser().getId(), 0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A null result keeps the old messages, but an empty non-null list clears them.
        if (items != null) {
            messages.clear();
            messages.addAll(items);
        }
        multiAdapter.notifyDataSetChanged();
        // Scrolls only when there is at least one message, since an empty list would give position
        // -1.
        if (messages.size() > 0) {
            this.mRootView.scrollToPosition(messages.size() - 1);
        }
    }
}
