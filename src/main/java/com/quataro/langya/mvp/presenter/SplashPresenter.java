/*
 * Requests location, network, Wi-Fi and storage permissions as one combined request each time the
 * splash screen resumes, and reacts to the single merged result. When all are granted it calls the
 * view's d(). Otherwise it builds a message naming the missing permissions and shows a dialog that
 * offers the app settings page. After a "never ask again" denial, the dialog's cancel button exits
 * the app. After a plain denial, cancel only closes the dialog, and d() is called if no labelled
 * permission is missing.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.mvp.contract.SplashContract;
import com.quataro.uilibs.utils.AppSettingsUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.SplashModel, SplashContract.SplashView> {

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;


    @Inject
    public SplashPresenter(SplashContract.SplashModel model, SplashContract.SplashView rootView) {
        super(model, rootView);
    }

    /**
     * Despite its name, this runs on every ON_RESUME. Permissions are therefore requested again
     * whenever the screen returns, including after the user comes back from the settings page.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onCreate() {
        requestPermissions();
    }

    /**
     * The positive button opens the app settings page. The negative button calls ArmsUtils.exitApp()
     * only when needFinish is set. Cancelling the dialog always calls it.
     */
    private void showPermissionDialog(String permission, final boolean needFinish) {
        // The settings button does not exit, so when the user returns from settings the resume
        // handler requests the permissions again.
        new AlertDialog.Builder(mRootView.getActivity()).setMessage(permission)
                .setPositiveButton(mRootView.getActivity().getResources().getString(R.string.permissionstr_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsUtils.openAppSettings(SplashPresenter.this.mRootView.getActivity());
                    }
                }).setNegativeButton(mRootView.getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消后根据情况是否退出
                if (needFinish) {
                    ArmsUtils.exitApp();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling, for example with the back key, exits the app regardless of
                // needFinish.
                ArmsUtils.exitApp();
            }
        }).show();
    }

    public void requestPermissions() {
        // requestEachCombined merges the results into one Permission. It is granted only when
        // every permission is granted, and shouldShowRequestPermissionRationale is set when any
        // denied permission may still be asked for.
        mRootView.getRxPermissions()
                .requestEachCombined(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_WIFI_STATE,
                        android.Manifest.permission.ACCESS_NETWORK_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        android.Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        mRootView.d();
                        Timber.i("%s is granted.", permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        StringBuilder notGrantedPermission = new StringBuilder();
                        // The merged name lists every permission, so each one is checked on its own.
                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Location counts as missing only when ACCESS_FINE_LOCATION is not
                            // granted. ACCESS_COARSE_LOCATION is not checked on its own.
                            notGrantedPermission.append("位置权限");
                        }
                        // The device-information label is added whenever WRITE_EXTERNAL_STORAGE is
                        // missing, so it appears together with the storage label. Example:
                        // location granted and storage denied give "
                        // 请开启手机设备信息获取权限、手机存储权限，以便您正常使用".
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE) || !mRootView.getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Every label after the first is prefixed with "、" as a separator.
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、手机设备信息获取权限");
                            } else {
                                notGrantedPermission.append("手机设备信息获取权限");
                            }
                        }
                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、手机存储权限");
                            } else {
                                notGrantedPermission.append("手机存储权限");
                            }
                        }
                        if (permission.equals(android.Manifest.permission.CAMERA)) {
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、相机权限");
                            } else {
                                notGrantedPermission.append("相机权限");
                            }
                        }

                        // If only unlabelled permissions such as Wi-Fi or network state were
                        // denied, no dialog is shown and mRootView.d() is called as in the granted
                        // case.
                        if (!TextUtils.isEmpty(notGrantedPermission.toString())) {
                            showPermissionDialog(" 请开启" + notGrantedPermission.toString() + "，以便您正常使用", false);
                        } else {
                            mRootView.d();
                        }

                        Timber.d("%s is denied. More info should be provided.", permission.name);
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        StringBuilder notGrantedPermission = new StringBuilder();
                        // Same label rules as the rationale branch, but here the dialog is shown
                        // with needFinish set.
                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            notGrantedPermission.append("位置权限");
                        }

                        if (permission.equals(Manifest.permission.READ_PHONE_STATE) || !mRootView.getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、手机设备信息获取权限");
                            } else {
                                notGrantedPermission.append("手机设备信息获取权限");
                            }
                        }

                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、手机存储权限");
                            } else {
                                notGrantedPermission.append("手机存储权限");
                            }
                        }

                        if (permission.equals(android.Manifest.permission.CAMERA)) {
                            if (notGrantedPermission.length() > 0) {
                                notGrantedPermission.append("、相机权限");
                            } else {
                                notGrantedPermission.append("相机权限");
                            }
                        }

                        if (!TextUtils.isEmpty(notGrantedPermission.toString())) {
                            // needFinish is true here, so the negative button also calls
                            // ArmsUtils.exitApp().
                            showPermissionDialog(" 请开启" + notGrantedPermission.toString() + "，以便您正常使用", true);
                        }

                        // When no label applies in this branch, neither a dialog nor mRootView.d()
                        // follows, so only this log line runs.
                        Timber.i("%s is denied.", permission.name);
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
