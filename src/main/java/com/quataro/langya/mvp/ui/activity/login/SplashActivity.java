/*
 * Full-screen launch screen that can show a permission dialog and, after a two-second delay,
 * routes to the welcome or main screen. Dagger injects RxPermissions, which is exposed through
 * getRxPermissions. Among the contract methods, b() shows a dialog that offers the system settings
 * page or exits the app, c() asks the presenter to request permissions, and d() starts the delayed
 * navigation. Each navigation finishes this activity only when the target route arrives.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.langya.di.component.DaggerSplashComponent;
import com.quataro.langya.mvp.contract.SplashContract;
import com.quataro.langya.mvp.presenter.SplashPresenter;
import com.quataro.uilibs.DialogUtils;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 启动页
 */
@Route(path = "/app/squrabloginarouter/splash")
public class SplashActivity extends HBaseActivity<SplashPresenter> implements SplashContract.SplashView {

    /**
     * Provided by DaggerSplashComponent in setupActivityComponent and set to null after onDestroy.
     */
    @Inject
    RxPermissions rxPermissions;

    @Override
    protected boolean isImmersionEnabled() {
        // Hides the status bar for a full-screen splash, then returns false.
        ImmersionBar.hideStatusBar(getWindow());
        return false;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSplashComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(mActivity, message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    /**
     * The dialog reports that getting permissions failed. Its settings button uses
     * OpenSettingsClickListener, and its cancel button exits the whole app through
     * ArmsUtils.exitApp.
     */
    @Override
    public void b() {
        DialogUtils.createDialog(mActivity,
                "提示",
                "获取权限失败，请前往设置中心开启权限",
                getResources().getString(R.string.setting),
                ContextCompat.getColor(mActivity, R.color.app_blue_color_1),
                new OpenSettingsClickListener(this),
                getResources().getString(R.string.cancel),
                ContextCompat.getColor(mActivity, R.color.app_text_content_color_2),
                new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View view) {
                        ArmsUtils.exitApp();
                    }
                }, false, false).show();
    }

    @Override
    public void c() {
        // Null-guarded, so a call made when there is no presenter does nothing.
        if (null != mPresenter) {
            (mPresenter).requestPermissions();
        }
    }

    private void navigateAfterSplash() {
        // The version key is the name joined directly to the code, so name 1.2.0 with code 12
        // gives "1.2.012".
        String currentVersion = AppUpdateUtils.getVersionName(mActivity) + AppUpdateUtils.getVersionCode(mActivity);
        // The timer is bound to this view's lifecycle, so destroying the activity within the two
        // seconds disposes it before any navigation. Results are moved to the main thread because
        // timer emits on RxJava's computation scheduler.
        Observable.timer(2_000, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    String versionName = LoginManager.getInstance()
                            .getString("com.quataro.langya.ACCESS_FIRST_JOIN", "");
                    // An empty stored value, or one saved by a different version, sends the user
                    // to the welcome route; an exact match goes straight to main. This class only
                    // reads the stored value.
                    if (TextUtils.isEmpty(versionName) || !currentVersion.equals(versionName)) {
                        navigateToWelcome();
                    } else {
                        navigateToMain();
                    }
                });
    }

    private void navigateToLogin() {
        ARouter.getInstance().build("/app/squrabloginarouter/login").navigation(mActivity, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {
                // 这里打印出错的通知
                ToastUtils.showLong(mActivity, "There's no route matched!\n" +
                        " Path = [" + postcard.getPath() + "]\n" +
                        " Group = [" + postcard.getGroup() + "]"
                );
            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        });
    }

    private void navigateToMain() {
        // finish runs only in onArrival, so if the route is lost or interrupted the splash stays
        // open.
        ARouter.getInstance()
                .build("/app/squrabmainarouter/main")
                .navigation(mActivity, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    private void navigateToWelcome() {
        // Same pattern as navigateToMain, but with the welcome route.
        ARouter.getInstance()
                .build("/app/squrabloginarouter/welcome")
                .navigation(mActivity, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
    }

    @Override
    public void d() {
        // Starts the delayed version check and the navigation that follows it.
        navigateAfterSplash();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The injected reference is released after the base teardown.
        this.rxPermissions = null;
    }
}
