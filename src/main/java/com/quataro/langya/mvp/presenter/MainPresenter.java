/*
 * Keeps the stored user profile current for the main screen. loadUserInfo fetches the profile and
 * writes it into UserManager on success. It clears the stored user and shows a toast when the
 * login has expired, and otherwise shows an error toast. Nothing is sent to the view. onDestroy
 * releases the injected app-wide references.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.MainContract;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView) {
        super(model, rootView);
    }

    public void loadUserInfo() {
        // The request is bound to the view's lifecycle, so a response that arrives after the view
        // is destroyed is dropped.
        mModel.requestUserInfo()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<UserInfo>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<UserInfo>> userInfoResponse) {
                        if (ResponseUtils.isSuccess(userInfoResponse)) {
                            // Only the stored profile is updated here. Unlike the edit screen,
                            // this presenter never passes the data to its view.
                            UserManager.getInstance().saveUserInfo(userInfoResponse.body().getData());
                        } else if (ResponseUtils.isLoginOuter(userInfoResponse)) {
                            UserManager.getInstance().clearUserInfo();
                            ToastUtils.show(mRootView.getActivity(), "登录失效，请重新登录");
                        } else {
                            // '网络开小差，请稍后再试'
                            ResponseUtils.showErrorToast(mRootView.getActivity(), userInfoResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }
}
