/*
 * Runs the SMS code step with a 60-second resend countdown that is created and started on
 * ON_CREATE. Resending a code restarts the countdown, and submitting the code with openid and
 * source binds the phone and logs in. A successful login stores the phone and access token, then
 * hands the token data to the view. The countdown lives in a field shared by onCreate,
 * requestVerifyCode and cancelCountDown, so resending depends on ON_CREATE having run.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.CheckVCodeContract;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class CheckVCodePresenter extends BasePresenter<CheckVCodeContract.Model, CheckVCodeContract.View> {

    @Inject
    Application application;
    @Inject
    AppManager appManager;
    @Inject
    ImageLoader imageLoader;
    @Inject
    RxErrorHandler errorHandler;


    /**
     * Null until ON_CREATE; cancelCountDown checks for that, while the resend path calls start
     * with no check.
     */
    private CountDownTimer countDownTimer;

    @Inject
    public CheckVCodePresenter(CheckVCodeContract.Model model, CheckVCodeContract.View rootView) {
        super(model, rootView);
    }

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
                            // Restarts the countdown only once the server accepts the resend; on
                            // failure the resend text stays as onFinish left it.
                            countDownTimer.start();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * All five values go into the request map unchanged under these keys, and phone is also what
     * gets stored as the last user on success.
     */
    public void requestBindPhoneLogin2(String code, String openid, String source, String code_type, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("openid", openid);
        map.put("source", source);
        map.put("code_type", code_type);
        map.put("phone", phone);
        mModel.requestBindPhoneLogin(map)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<AccessTokenBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<AccessTokenBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // Order on success is remember phone, toast, save token, then
                            // navigate, so the token is already in UserManager when
                            // navigateAfterLogin runs; getData() is used with no null check.
                            LoginManager.getInstance().put("com.quataro.langya.ACCESS_LAST_USER", phone);
                            ToastUtils.showToast(mRootView.getContext(), "登录成功");
                            UserManager.getInstance().saveAccessToken(response.body().getData().getAccess_token());
                            mRootView.navigateAfterLogin(response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

        // 60000 ms in total with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, so 42800 ms left shows 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRootView.showResendCountdown(false, mRootView.getContext().getString(R.string.text_code_valid_time_2, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // true with the resend text after the full minute, where onTick passes false with
                // the seconds left.
                mRootView.showResendCountdown(true, "重新获取验证码");
            }
        };
        // Started right away on create, before any resend is requested from this screen.
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * The null check allows a call before ON_CREATE has built the timer. Cancelling does not run
     * onFinish, so the resend text is not shown.
     */
    public void cancelCountDown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
