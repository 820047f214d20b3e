/*
 * Screen where the user enters a phone number to bind, reached through the bindphone route. On
 * submit, the input is trimmed and checked with checkPhone, then the presenter is asked to send a
 * verification code of the injected codeType. The presenter then calls navigateToCheckVCode with
 * the phone number. That method forwards bType, openid, source and codeType together with the
 * phone to CheckVCodeActivity, under the keys that screen's injector reads. Loading callbacks do
 * nothing here, and messages appear as snackbars.
 */
package com.quataro.langya.mvp.ui.activity.code;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.di.component.DaggerBindPhoneComponent;
import com.quataro.langya.mvp.contract.BindPhoneContract;
import com.quataro.langya.mvp.presenter.BindPhonePresenter;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;

/**
 * 绑定手机号
 */
@Route(path = "/app/squrabloginarouter/bindphone")
public class PhoneActivity extends HBaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_btype)
    TextView tvBtype;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Autowired
    int bType;//绑定类型
    @Autowired
    String openid;//第三方唯一标识
    @Autowired
    String source;//授权来源

    @Autowired(name = "code_type")
    String codeType;//验证码类型

    @Override
    protected boolean isImmersionEnabled() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        return false;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_right_close_black);
        // The title is made invisible here; the fixed heading text goes in tvBtype instead.
        toolbarTitle.setTextColor(Color.TRANSPARENT);
        toolbarTitle.setText("");
        tvBtype.setText("绑定手机号");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBindPhoneComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * The loading callbacks have empty bodies, so no progress indicator appears on this screen
     * while a code is requested.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void navigateToCheckVCode(String phone) {
        // The key strings must match the ones CheckVCodeActivity's injector reads; for example,
        // codeType travels as "code_type", not as the field name. This screen is not finished, so
        // Back from the code screen returns here.
        ARouter.getInstance().build("/app/squrabloginarouter/checkvcode")
                .withInt("bType", bType)
                .withString("openid", openid)
                .withString("source", source)
                .withString("code_type", codeType)
                .withString("phone", phone)
                .navigation(mActivity);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_phone_mvp;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.fl_toolbar_left, R.id.btn_submit})
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_toolbar_left) {
            finish();
        } else if (view.getId() == R.id.btn_submit) {//获取验证码
            // Surrounding spaces are trimmed before checking, so " 13800000000 " is validated and
            // sent as the bare digits.
            String mobile = etPhone.getText().toString().trim();
            // When checkPhone returns false, no request is made.
            if (!AppSettingsUtils.checkPhone(mActivity, mobile, true)) {
                return;
            }
            // The request is skipped when injection has left mPresenter null.
            if (mPresenter != null) {
                mPresenter.requestVerifyCode(codeType, mobile);
            }
        }
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }
}
