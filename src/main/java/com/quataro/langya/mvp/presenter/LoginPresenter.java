/*
 * Drives the login screen's sign-in paths: SMS code, QQ and WeChat, plus submitting the QQ or
 * WeChat identity to the app server. Each server call builds a string map, hands it to the model,
 * binds the stream to the view's lifecycle and, on success, saves the access token through
 * UserManager before telling the view. A successful QQ or WeChat reply with an empty token sends
 * the user to phone binding instead. QQ login first authorizes through QqAuthListener when the
 * session is not valid, then fetches the profile and union id and posts each result on EventBus.
 * onCreate must run before sendVerifyCode or loginQq, because it builds the countdown timer and
 * the QQ listener.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.login.APPQQUserInfoBean;
import com.quataro.langya.app.data.entity.login.APPQQunionidBean;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.JsonUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.LoginContract;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * The QQ SDK entry point also holds session state: QqAuthListener stores the openid and token
     * on it, and loginWithQq reads them back through getQQToken.
     */
    @Inject
    Tencent tencent;
    @Inject
    IWXAPI wxApi;
    /**
     * Built in onCreate and started only after the server confirms an SMS was sent;
     * cancelCodeTimer stops it.
     */
    private CountDownTimer codeTimer;
    /**
     * One instance, created in onCreate, is reused for every QQ authorization attempt.
     */
    private QqAuthListener authListener;
    /**
     * Replaced by a new UserInfo on each loginWithQq call.
     */
    private UserInfo qqLogin;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
        // Maps domain names to base URLs in RetrofitUrlManager, so model requests tagged with
        // these names go there. Doing it in the constructor registers them before any request can
        // be made.
        RetrofitUrlManager.getInstance().putDomain("qq_unionid_url", "https://graph.qq.com/oauth2.0/me");
        // The app's own server, as the other presenters register it (langya.server may move it).
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://uapi.example/api/"));
    }

    /**
     * Starts two independent SDK requests with the token currently stored on tencent. Each posts
     * its own EventMessage under a distinct key, and nothing here orders their callbacks, so a
     * listener must hold both beans before it calls submitQqInfo.
     */
    private void loginWithQq() {
        QQToken qqToken = tencent.getQQToken();

        qqLogin = new UserInfo(mRootView.getContext().getApplicationContext(), qqToken);
        qqLogin.getUserInfo(new IUiListener() {
            @Override
            public void onCancel() {
                ToastUtils.show(mRootView.getContext(), "授权失败");
                Timber.tag(TAG).d("登录取消");
            }

            @Override
            public void onComplete(Object o) {
                Timber.tag(TAG).d("登录成功" + o.toString());
                // If parsing yields null, nothing is posted and no toast is shown, unlike the
                // union-id request below, which shows a failure toast.
                APPQQUserInfoBean APPQQUserInfoBean = JsonUtils.fromJson(o.toString(),
                        APPQQUserInfoBean.class);
                if (APPQQUserInfoBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("APPQQUserInfoBean", APPQQUserInfoBean);
                    EventBus.getDefault().post(new EventMessage(intent, "KEY_QQ_USERINFO_BEAN"));
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(mRootView.getContext(), "授权失败");
                Timber.tag(TAG).d("登录失败" + uiError.toString());
            }
        });


        UnionInfo qqUnionIdHelper = new UnionInfo(mRootView.getContext(), tencent.getQQToken());
        qqUnionIdHelper.getUnionId(new IUiListener() {
            @Override
            public void onCancel() {
                ToastUtils.show(mRootView.getContext(), "授权失败");
            }

            @Override
            public void onComplete(Object o) {
                APPQQunionidBean appQQunionidBean = JsonUtils.fromJson(o.toString(), APPQQunionidBean.class);
                if (appQQunionidBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("APPQQunionidBean", appQQunionidBean);
                    EventBus.getDefault().post(new EventMessage(intent, "KEY_QQ_UNIONID_BEAN"));
                } else {
                    Timber.tag(TAG).d("登录失败" + o.toString());
                    ToastUtils.show(mRootView.getContext(), "授权失败");
                }
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(mRootView.getContext(), "授权失败");
                Timber.tag(TAG).d("登录失败" + uiError.toString());
            }
        });
    }

    /**
     * Takes the two beans posted by loginWithQq. Union id and openid come from one, nickname,
     * avatar URL and gender from the other.
     */
    public void submitQqInfo(APPQQunionidBean qqBean, APPQQUserInfoBean userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("unionid", qqBean.getUnionid());
        params.put("nickname", userInfo.getNickname());
        params.put("head_image_url", userInfo.getFigureurl_qq_2());
        params.put("sex", userInfo.getGender());
        params.put("openid", qqBean.getOpenid());
        mModel.requestSubmitQQinfo(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<AccessTokenBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<AccessTokenBean>> basicResponse) {
                        // There are three outcomes: a failed response shows the server error or
                        // the fallback text, a null data body does nothing, and non-null data
                        // either logs in or goes to phone binding.
                        if (ResponseUtils.isSuccess(basicResponse)) {
                            if (basicResponse.body().getData() != null) {
                                if (TextUtils.isEmpty(basicResponse.body().getData().getAccess_token())) {
                                    // Passes 1 here where submitWechatCode passes 0 in the same
                                    // case; that flag is the only difference between the two
                                    // branches.
                                    mRootView.navigateToBindPhone(basicResponse.body().
                                            getData().getOpenid(), 1);
                                } else {
                                    ToastUtils.show(mRootView.getContext(), "登录成功");
                                    UserManager.getInstance().saveAccessToken(basicResponse.body().getData().getAccess_token());
                                    mRootView.onLoginSuccess(basicResponse.body().getData());
                                }
                            }
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), basicResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Follows the same steps as submitQqInfo, but the request carries only the code.
     */
    public void submitWechatCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        mModel.requestSubmitWechatInfo(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<AccessTokenBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<AccessTokenBean>> basicResponse) {
                        if (ResponseUtils.isSuccess(basicResponse)) {
                            if (basicResponse.body().getData() != null) {
                                if (TextUtils.isEmpty(basicResponse.body().getData().getAccess_token())) {
                                    mRootView.navigateToBindPhone(basicResponse.body().
                                            getData().getOpenid(), 0);
                                } else {
                                    ToastUtils.show(mRootView.getContext(), "登录成功");
                                    UserManager.getInstance().saveAccessToken(basicResponse.body().getData().getAccess_token());
                                    mRootView.onLoginSuccess(basicResponse.body().getData());
                                }
                            }
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), basicResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * codeType is sent unchanged; loginByCode sends it again together with the code the user
     * entered.
     */
    public void sendVerifyCode(String codeType, String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("code_type", codeType);
        params.put("phone", phoneNum);
        mModel.requestSmsCode(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> basicResponse) {
                        if (ResponseUtils.isSuccess(basicResponse)) {
                            // Starting the timer only on success leaves the button enabled after a
                            // failed send. This needs codeTimer from onCreate.
                            codeTimer.start();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), basicResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    public void loginByCode(String codeType, String phoneNum, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code_type", codeType);
        params.put("phone", phoneNum);
        params.put("code", code);
        mModel.requestLoginByCode(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<AccessTokenBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<AccessTokenBean>> basicResponse) {
                        if (ResponseUtils.isSuccess(basicResponse)) {
                            // Stores the phone number under this key before saving the token.
                            // Unlike the QQ and WeChat paths, the token is read here without
                            // checking for null data or an empty token.
                            LoginManager.getInstance().put("com.quataro.langya.ACCESS_LAST_USER", phoneNum);
                            ToastUtils.show(mRootView.getContext(), "登录成功");
                            UserManager.getInstance().saveAccessToken(basicResponse.body().getData().getAccess_token());
                            mRootView.onLoginSuccess(basicResponse.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), basicResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    public QqAuthListener getAuthListener() {
        return authListener;
    }

    /**
     * The null check lets this be called before onCreate has built the timer.
     */
    public void cancelCodeTimer() {
        if (codeTimer != null) codeTimer.cancel();
    }

    public void loginQq() {
        // When tencent.isSessionValid() returns false, the authorization flow runs first. Its
        // listener stores the openid and token, then calls loginWithQq itself.
        if (!tencent.isSessionValid()) {
            // Requests the "all" scope; authListener is null until onCreate has run.
            tencent.login(mRootView.getContext(), "all", getAuthListener());
        } else {
            loginWithQq();
        }
    }

    public void loginWechat() {
        // The loading state is shown here, and this method never hides it. The state value
        // includes the current time, so each request carries a different one; this method does not
        // handle the reply.
        mRootView.showLoading();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_" + System.currentTimeMillis();
        wxApi.sendReq(req);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // Counts 60 seconds down in 1-second ticks. onTick receives the milliseconds left, so
        // 45300 becomes "45" through integer division. onFinish re-enables the button with new
        // text.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                mRootView.setCodeButtonState(false,
                        mRootView.getContext().getString(R.string.text_code_valid_time, String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                mRootView.setCodeButtonState(true, "重新获取验证码");
            }
        };
        // Registers the app with the WeChat API so that sendReq in loginWechat can dispatch
        // requests.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        authListener = new QqAuthListener();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the injected references held here are dropped.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * A non-static inner class, so it reaches the presenter's mRootView and tencent. The private
     * constructor lets only the enclosing presenter create it.
     */
    public class QqAuthListener implements IUiListener {

        private QqAuthListener() {
        }

        @Override
        public void onComplete(Object o) {
            ToastUtils.show(mRootView.getContext(), "授权成功");
            // The response carries the access token, so its content is not logged
            Timber.tag(TAG).d("response received");
            // The result is cast to JSONObject. If a key is missing, getString throws
            // JSONException: the stack trace is printed and loginWithQq does not run, after the
            // success toast has already appeared.
            JSONObject obj = (JSONObject) o;
            try {
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                // expires_in is read as a string and handed as is to setAccessToken.
                String expires = obj.getString("expires_in");
                tencent.setOpenId(openID);
                // Openid and token must be stored on tencent before loginWithQq, because both
                // helpers there are built from tencent.getQQToken().
                tencent.setAccessToken(accessToken, expires);
                loginWithQq();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(mRootView.getContext(), "授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(mRootView.getContext(), "授权取消");
        }

    }
}
