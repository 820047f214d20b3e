/*
 * Requests an SMS verification code for a phone number and, on success, moves the view to the
 * code-entry step with that same number. The request is bound to the view's lifecycle, and stream
 * errors go to the injected RxErrorHandler; injected fields are cleared in onDestroy.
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
import com.quataro.langya.mvp.contract.BindPhoneContract;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class BindPhonePresenter extends BasePresenter<BindPhoneContract.Model, BindPhoneContract.View> {

    @Inject
    Application application;
    @Inject
    AppManager appManager;
    @Inject
    ImageLoader imageLoader;
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public BindPhonePresenter(BindPhoneContract.Model model, BindPhoneContract.View rootView) {
        super(model, rootView);
    }

    /**
     * codeType and phone are sent as the code_type and phone fields with no check here, so empty
     * values reach the server as they are.
     */
    public void requestVerifyCode(String codeType, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("code_type", codeType);
        map.put("phone", phone);
        mModel.requestSmsCode(map)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // Navigation gets the phone argument captured from this call, not a
                            // value taken from the response.
                            mRootView.navigateToCheckVCode(phone);
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after base teardown, so nothing may use these fields afterwards.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
