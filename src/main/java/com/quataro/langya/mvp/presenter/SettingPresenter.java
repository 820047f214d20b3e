/*
 * Logs the user out: it sends a logout request and, once any response arrives, clears local login
 * and user state and closes the settings screen.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.SettingContract;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.LoginManager;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View> {

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public SettingPresenter(SettingContract.Model model, SettingContract.View rootView) {
        super(model, rootView);
    }

    public void logout() {
        mModel.requestLogout()
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(rxErrorHandler) {

                    // The response is not checked, so an error status from the server still logs
                    // out locally. If the request fails with no response at all, onNext does not
                    // run and nothing is cleared here.
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        // 直接退出
                        LoginManager.getInstance().logout();
                        UserManager.getInstance().clear();
                        mRootView.getActivity().finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
