/*
 * A settings screen that shows the app version, goes back from the toolbar, confirms logout in a
 * dialog and dials the service line. The presenter is injected through Dagger in
 * setupActivityComponent. Clicks arrive through ButterKnife's @OnClick binding into onViewClicked.
 * On logout, the dialog's confirm button uses a listener that reaches the presenter through
 * presenter().
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.langya.app.utils.DialUtils;
import com.quataro.langya.di.component.DaggerSettingComponent;
import com.quataro.langya.mvp.contract.SettingContract;
import com.quataro.langya.mvp.presenter.SettingPresenter;
import com.quataro.uilibs.DialogUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;

@Route(path = "/app/squrabsetarouter/setting")
public class SettingActivity extends HBaseActivity<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public HBaseActivity getActivity() {
        return this;
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        String version = AppUpdateUtils.getVersionName(mActivity);
        // When AppUpdateUtils returns an empty or null name, only the app label is shown.
        // Otherwise " V" and the version are appended; for version "2.1", the label ends in "
        // V2.1".
        tvVersion.setText(android.text.TextUtils.isEmpty(version) ? "浪呀" : ("浪呀 V" + version));
        toolbarTitle.setText("设置");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with the app graph and this view, then injects mPresenter.
        // Presenter calls such as the dialog's logout depend on this having run.
        DaggerSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting_mvp;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    /** The presenter, for the logout dialog's listener. */
    SettingPresenter presenter() {
        return mPresenter;
    }

    @OnClick({R.id.fl_toolbar_left, R.id.tv_account_save, R.id.tv_about, R.id.tv_logout, R.id.tv_service})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, since every bound view calls this one method.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            case R.id.tv_logout:
                // The cancel button gets a null listener and only closes the dialog. The confirm
                // button gets the single-click listener, which triggers the presenter's logout.
                DialogUtils.createDialog(mActivity, "提示", "确认退出登录?",
                        mActivity.getResources().getString(R.string.cancel),
                        ContextCompat.getColor(mActivity, R.color.app_blue_color_1),
                        null,
                        mActivity.getResources().getString(R.string.sure),
                        ContextCompat.getColor(mActivity, R.color.app_text_content_color_2),
                        new SettingActivity$SingleClickListener(this),
                        true, true
                ).show();
                break;
            case R.id.tv_service:
                String serviceTel = "4000-000-000";
                // Passes the number twice: as written with dashes, and with the dashes removed so
                // it can be dialed as plain digits.
                DialUtils.dial(mActivity, null, serviceTel, serviceTel.replace("-", ""));
                break;
        }
    }
}
