/*
 * Phone-and-SMS-code login screen that also starts QQ and WeChat sign-in through its
 * LoginPresenter and moves on with ARouter. Clicks arrive in onViewClicked, which checks the input
 * and hands the phone, the code and the fixed codeType to the presenter. Results come back through
 * the LoginContract.View methods such as onLoginSuccess, navigateToBindPhone and
 * setCodeButtonState. Third-party results arrive two ways: QQ activity results are passed to
 * Tencent in onActivityResult, and EventBus messages on default_tag carry QQ beans or a WeChat
 * code. The two QQ beans are held in fields until both have arrived, then submitted together once.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.TeamIMManager;
import com.quataro.langya.app.data.entity.login.APPQQUserInfoBean;
import com.quataro.langya.app.data.entity.login.APPQQunionidBean;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;
import com.quataro.langya.di.component.DaggerLoginComponent;
import com.quataro.langya.mvp.contract.LoginContract;
import com.quataro.langya.mvp.presenter.LoginPresenter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;

import com.tencent.tauth.Tencent;

import org.simple.eventbus.Subscriber;

/**
 * @describe 登陆
 */
@Route(path = "/app/squrabloginarouter/login")
public class LoginActivity extends HBaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_right_2)
    ColorFilterImageView ivToolbarRight2;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Send-code control; setCodeButtonState replaces its text and turns it on or off.
     */
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Filled by separate EventBus messages that can come in either order; loginByQqBeans submits
     * and clears them only once both are non-null.
     */
    private APPQQunionidBean qqUnionidBean;
    private APPQQUserInfoBean qqUserInfoBean;

    /**
     * Passed unchanged as the code type when sending the SMS code, when logging in by code and to
     * the bind-phone route; nothing in this class reassigns it.
     */
    private String codeType = "login_code";

    /**
     * Does nothing until both QQ beans are present. The fields are cleared before submitQqInfo
     * runs, so each pair is submitted once and a later message starts a new pair instead of
     * resending the old one.
     */
    private void loginByQqBeans() {
        if (null != qqUnionidBean && null != qqUserInfoBean) {
            APPQQunionidBean unionidBean = qqUnionidBean;
            APPQQUserInfoBean userInfoBean = qqUserInfoBean;
            qqUnionidBean = null;
            qqUserInfoBean = null;
            mPresenter.submitQqInfo(unionidBean, userInfoBean);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        // Sets up the status bar here, with content drawn under it (fitsSystemWindows false) and
        // dark status icons, and then returns false.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        return false;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // TeamIMManager state is cleared each time this screen initialises, before any login
        // attempt made here.
        TeamIMManager.clear(mActivity);
        ivToolbarRight2.setImageResource(R.mipmap.icon_tool_bar_right_close_black);
        // The title is made transparent and empty, so the toolbar shows no title text next to the
        // close icon.
        toolbarTitle.setTextColor(Color.TRANSPARENT);
        toolbarTitle.setText("");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public void onLoginSuccess(AccessTokenBean it) {
        boolean brandNewUser = it.isNewUser();
        ARouter arouter = ARouter.getInstance();
        // A new user goes to the edit-user-info route and anyone else to main. withFlags binds
        // only to the else operand of the conditional, so FLAG_ACTIVITY_CLEAR_TOP is set on the
        // main postcard alone.
        Postcard postcard = brandNewUser ? arouter.build("/app/squrabloginarouter/edituserinfo")
                : arouter.build("/app/squrabmainarouter/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postcard.navigation(mActivity);
        // The login screen finishes after either route is started.
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void navigateToBindPhone(String openId, int bType) {
        // A bType of 1 is labelled with source qq; any other value, for example 2, is labelled
        // wechat.
        ARouter.getInstance()
                .build("/app/squrabloginarouter/bindphone")
                .withInt("bType", bType)
                .withString("openid", openId)
                .withString("source", bType == 1 ? "qq" : "wechat")
                .withString("code_type", codeType)
                .navigation(mActivity);
    }

    @Override
    public void setCodeButtonState(boolean state, String time) {
        // One flag drives both the button and the phone field: with false, neither can be used and
        // time is shown as the button text.
        tvCode.setText(time);
        tvCode.setEnabled(state);
        AppSettingsUtils.setEditTextEnabled(etPhone, state);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_mvp;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results with this request code go to Tencent, together with the presenter's auth
        // listener; every result, these included, still reaches super.
        if (requestCode == 11101) {   //QQ登录返回
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.getAuthListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's code timer before the base class tears down the activity.
        mPresenter.cancelCodeTimer();
        super.onDestroy();
    }

    /**
     * Handles every EventMessage posted with default_tag. A message for either QQ bean stores that
     * bean and falls through to loginByQqBeans. WeChat success submits the code and WeChat error
     * hides loading and shows the result; both return early. Any other tag only hides the loading
     * indicator.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage message) {
        String messageTag = message.getMessageTag();
        if ("KEY_QQ_USERINFO_BEAN".equalsIgnoreCase(messageTag)) {
            qqUserInfoBean = (APPQQUserInfoBean) message.getIntent().getSerializableExtra("APPQQUserInfoBean");
        } else if ("KEY_QQ_UNIONID_BEAN".equalsIgnoreCase(messageTag)) {
            qqUnionidBean = (APPQQunionidBean) message.getIntent().getSerializableExtra("APPQQunionidBean");
        } else if ("KEY_WECHAT_AUTH_SUCCESS".equalsIgnoreCase(messageTag)) {
            String code = message.getIntent().getStringExtra("code");
            mPresenter.submitWechatCode(code);
            return;
        } else if ("KEY_WECHAT_AUTH_ERROR".equalsIgnoreCase(messageTag)) {
            String error = message.getIntent().getStringExtra("result");
            dismissLoading();
            ToastUtils.show(mActivity, error);
            return;
        } else {
            dismissLoading();
            return;
        }
        // Reached only after a QQ bean was stored; submits once both beans are present.
        loginByQqBeans();
    }

    @OnClick({R.id.iv_toolbar_right_2, R.id.tv_agreement, R.id.tv_privacy, R.id.iv_login_by_qq, R.id.iv_login_by_wechat, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_right_2:
                // Close button: open main with activities above it cleared, then finish this
                // screen.
                ARouter.getInstance()
                        .build("/app/squrabmainarouter/main")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(mActivity);
                finish();
                break;
            case R.id.iv_login_by_qq://QQ登录
                mPresenter.loginQq();
                break;
            case R.id.iv_login_by_wechat://微信登录
                mPresenter.loginWechat();
                break;
            case R.id.tv_code:
                String phonestr = etPhone.getText().toString().trim();
                // A code is requested only for a phone that passes checkPhone; the presenter null
                // check appears on this path alone.
                if (AppSettingsUtils.checkPhone(mActivity, phonestr, true)) {
                    if (null != mPresenter)
                        mPresenter.sendVerifyCode(codeType, phonestr);
                }
                break;
            case R.id.btn_submit:
                String phone = etPhone.getText().toString().trim();
                // Checks stop at the first failure, in this order: phone, then empty code, then
                // code length.
                if (!AppSettingsUtils.checkPhone(mActivity, phone, true)) {
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(mActivity, "请输入短信验证码");
                    return;
                }
                // The trimmed code must be exactly six characters: "12345" shows the error toast,
                // while "123456" goes on to loginByCode.
                if (code.length() != 6) {
                    ToastUtils.show(mActivity, "请输入正确的短信验证码");
                    return;
                }
                mPresenter.loginByCode(codeType, phone, code);
                break;
            case R.id.tv_agreement:
                // The agreement and privacy entries each open the webview route with a fixed page
                // address.
                ARouter.getInstance()
                        .build("/app/squrabmainarouter/webview")
                        .withString("url", "https://res.app-host.example/h5/ly_rule_agreement.html")
                        .navigation(mActivity);
                break;
            case R.id.tv_privacy:
                ARouter.getInstance()
                        .build("/app/squrabmainarouter/webview")
                        .withString("url", "https://res.app-host.example/h5/ly_rule_privacy.html")
                        .navigation(mActivity);
                break;
        }
    }
}
