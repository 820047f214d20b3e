/*
 * Screen where the user types a six-digit verification code, reached through the checkvcode route
 * with its extras filled by ARouter injection. When the code view reports completion with exactly
 * 6 characters, the keyboard is hidden and the code goes to the presenter's requestBindPhoneLogin2
 * together with openid, source, codeType and phone from the Intent. The presenter calls back
 * navigateAfterLogin to leave the screen, and showResendCountdown to switch between the countdown
 * label and the resend button. The resend button asks for a new code with the same codeType and
 * phone. onDestroy stops the countdown before the presenter and the base class tear down.
 */
package com.quataro.langya.mvp.ui.activity.code;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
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
import com.quataro.langya.app.data.entity.login.AccessTokenBean;
import com.quataro.langya.di.component.DaggerCheckVCodeComponent;
import com.quataro.langya.mvp.contract.CheckVCodeContract;
import com.quataro.langya.mvp.presenter.CheckVCodePresenter;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tuo.customview.VerificationCodeView;

@Route(path = "/app/squrabloginarouter/checkvcode")
public class CheckVCodeActivity extends HBaseActivity<CheckVCodePresenter> implements CheckVCodeContract.View {

    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_code_view)
    VerificationCodeView et_code_view;
    @BindView(R.id.tv_release_time)
    TextView tv_release_time;
    @BindView(R.id.tv_resend)
    TextView tv_resend;

    @Autowired
    int bType;//绑定类型
    @Autowired
    String openid;//第三方唯一标识
    @Autowired
    String source;//授权来源

    @Autowired(name = "code_type")
    String codeType;//验证码类型

    @Autowired
    String phone;//手机号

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
        // The title is hidden twice over, by a transparent colour and by empty text, so only the
        // close icon shows in the toolbar.
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_right_close_black);
        toolbarTitle.setTextColor(Color.TRANSPARENT);
        toolbarTitle.setText("");
        et_code_view.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void deleteContent() {

            }

            @Override
            public void inputComplete() {
                // submit once all 6 digits are entered
                if (!TextUtils.isEmpty(et_code_view.getInputContent()) && et_code_view.getInputContent().length() == 6) {
                    AppSettingsUtils.hideSoftInput(CheckVCodeActivity.this);
                    submitCode(et_code_view.getInputContent());
                }
            }
        });
        // The screen starts in the same state as showResendCountdown(false, ...): the label is
        // visible and resend is hidden, until the presenter reports otherwise.
        tv_release_time.setVisibility(View.VISIBLE);
        tv_resend.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the view field of the same name, so inside this method et_code_view is
     * the typed code string and not the view.
     */
    private void submitCode(String et_code_view) {
        mPresenter.requestBindPhoneLogin2(et_code_view, openid, source, codeType, phone);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, and injects
        // mPresenter; every later mPresenter call depends on this having run.
        DaggerCheckVCodeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void navigateAfterLogin(AccessTokenBean tokenBean) {
        Postcard postcard;
        // The flag on the returned token picks the route: new users go to profile editing, and all
        // others go to main with CLEAR_TOP, which drops any activities stacked above an existing
        // main.
        if (tokenBean.isNewUser()) {
            //新用户,完善资料
            postcard = ARouter.getInstance().build("/app/squrabloginarouter/edituserinfo");
        } else {
            //老用户
            postcard = ARouter.getInstance().build("/app/squrabmainarouter/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        postcard.navigation(mActivity);
        // Finishing after navigation keeps Back from returning to the code screen once login has
        // succeeded.
        finish();
    }

    @Override
    public void showResendCountdown(boolean success, String text) {
        // Both branches set the text, even when the label is then hidden. true swaps the label for
        // the resend button, and false shows the label with the new text and hides resend.
        if (success) {
            tv_release_time.setText(text);
            tv_release_time.setVisibility(View.GONE);
            tv_resend.setVisibility(View.VISIBLE);
        } else {
            tv_release_time.setText(text);
            tv_release_time.setVisibility(View.VISIBLE);
            tv_resend.setVisibility(View.GONE);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_check_vcode;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.tv_resend, R.id.fl_toolbar_left})
    @SingleClick
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the click annotation, so the id alone decides
        // whether to close the screen or request another code.
        if (view.getId() == R.id.fl_toolbar_left) {//关闭页面
            finish();
        } else if (view.getId() == R.id.tv_resend) {//重新获取验证码
            mPresenter.requestVerifyCode(codeType, phone);
        }
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled and the presenter released before the base class runs its
        // own teardown, so no tick reaches the released presenter.
        mPresenter.cancelCountDown();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
