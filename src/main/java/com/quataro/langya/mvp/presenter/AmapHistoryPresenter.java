/*
 * Loads one page at a time of location history for a screen that also needs location-related
 * permissions. On ON_CREATE it starts location through the view and asks for eight permissions in
 * a single combined RxPermissions request. A denial becomes a dialog whose buttons open app
 * settings or, for a permanent denial, exit the app. loadHistory fetches a page through the model,
 * bound to the view's lifecycle, and sends the response to the list, to a login redirect or to an
 * error toast. Injected fields are cleared in onDestroy, so no method should run after it.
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
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.AmapHistoryContract;
import com.quataro.uilibs.utils.AppSettingsUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;
import timber.log.Timber;

@ActivityScope
public class AmapHistoryPresenter extends BasePresenter<AmapHistoryContract.Model, AmapHistoryContract.AmapHistoryView> {

    @Inject
    Application application;
    @Inject
    AppManager appManager;
    @Inject
    ImageLoader imageLoader;
    /**
     * Handed to each ErrorHandlerSubscriber, so stream errors go to this handler rather than to
     * onNext.
     */
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public AmapHistoryPresenter(AmapHistoryContract.Model model, AmapHistoryContract.AmapHistoryView rootView) {
        super(model, rootView);
    }


    /**
     * page is passed to the model unchanged, so paging rules live there. Binding to mRootView's
     * lifecycle ends the subscription when the view goes away, so a late response does not reach a
     * destroyed screen.
     */
    public void loadHistory(int page) {
        mModel.loadHistory(page)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<DakaAmapHistoryBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<DakaAmapHistoryBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // This path does not call hideLoading itself, and whatever getData()
                            // returns, empty or null included, is passed on unchecked.
                            mRootView.showHistory(response.body().getData());
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            // A logged-out response hides loading, opens login, then finishes this
                            // screen, so going back does not return to it.
                            mRootView.hideLoading();
                            ResponseUtils.toLogin(true, mRootView.getContext());
                            mRootView.getContext().finish();
                        } else {
                            // Other failures hide loading and keep the screen open, showing a
                            // toast built by ResponseUtils with the fallback text given here.
                            mRootView.hideLoading();
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }

                    }
                });
    }

    /**
     * Runs once, on ON_CREATE: a resume (after the permission prompt or app settings closes) asks
     * no more; the activity's onResume starts the location client again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // Location is started before any answer to the prompt, and the granted branch calls
        // initLocation again, so it has to cope with being called twice.
        mRootView.initLocation();
        requestPermissions();
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are dropped, so any later
        // callback reading errorHandler or the others would find null.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    private void requestPermissions() {
        // requestEachCombined emits one Permission for the whole set. It is granted only when
        // every permission is granted, and it reports shouldShowRequestPermissionRationale when a
        // denied one can still be asked again. Its name joins the requested names, which is why
        // the branches test it with contains.
        mRootView.getRxPermissions()
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(
                        (permission) -> {
                            if (permission.granted) {
                                mRootView.initLocation();
                                Timber.i("%s is granted.", permission.name);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Build the list of permission names to show in the dialog
                                String permissionStr = "";
                                // Labels are added in a fixed order, joined by 、. For example, a
                                // name containing ACCESS_FINE_LOCATION and WRITE_EXTERNAL_STORAGE
                                // gives the location label, then the device-information label,
                                // then the storage label, because WRITE_EXTERNAL_STORAGE passes
                                // both of the next two tests.
                                if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    permissionStr = "位置权限";
                                }
                                if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、手机设备信息获取权限";
                                    } else {
                                        permissionStr = "手机设备信息获取权限";
                                    }
                                }
                                if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、手机存储权限";
                                    } else {
                                        permissionStr = "手机存储权限";
                                    }
                                }
                                if (permission.name.contains(Manifest.permission.CAMERA)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、相机权限";
                                    } else {
                                        permissionStr = "相机权限";
                                    }
                                }
                                if (!TextUtils.isEmpty(permissionStr)) {
                                    // With false, the negative button only closes the dialog.
                                    // Cancelling with back or an outside tap still runs
                                    // ArmsUtils.exitApp() through onCancel.
                                    showPermissionDialog(" 请开启" + permissionStr + "，以便您正常使用", false);
                                } else {
                                    // Reached only when no label matched, and the view decides
                                    // what a denial without a dialog means.
                                    mRootView.onPermissionDenied();
                                }
                                Timber.d("%s is denied. More info should be provided.", permission.name);
                            } else {
                                // Denied with no further prompt. The same text is built and true
                                // is passed, so both the negative button and cancel run
                                // ArmsUtils.exitApp(). With empty text nothing is shown.
                                String permissionStr = "";
                                // Same label steps as the rationale branch, so a change to one
                                // list has to be copied to the other to keep both dialogs alike.
                                if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    permissionStr = "位置权限";
                                }
                                if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、手机设备信息获取权限";
                                    } else {
                                        permissionStr = "手机设备信息获取权限";
                                    }
                                }
                                if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、手机存储权限";
                                    } else {
                                        permissionStr = "手机存储权限";
                                    }
                                }
                                if (permission.name.contains(Manifest.permission.CAMERA)) {
                                    if (!TextUtils.isEmpty(permissionStr)) {
                                        permissionStr += "、相机权限";
                                    } else {
                                        permissionStr = "相机权限";
                                    }
                                }
                                if (!TextUtils.isEmpty(permissionStr)) {
                                    showPermissionDialog(" 请开启" + permissionStr + "，以便您正常使用", true);
                                }
                                Timber.w("%s is denied.", permission.name);
                            }
                        }
                );
    }

    /**
     * The positive button opens this app's system settings. actiontoi decides whether the negative
     * button and onCancel run ArmsUtils.exitApp().
     */
    private void showPermissionDialog(String msg, boolean actiontoi) {
        // The dialog is not kept in a field, so nothing here dismisses it; it closes only through
        // its own buttons or cancel.
        new AlertDialog.Builder(mRootView.getContext())
                .setMessage(msg)
                .setPositiveButton(mRootView.getContext().getResources().getString(R.string.permissionstr_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app does not exit on this path even when actiontoi is true, and
                        // returning from settings triggers no new request here.
                        AppSettingsUtils.openAppSettings(mRootView.getContext());
                    }
                })
                .setNegativeButton(mRootView.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leave the app only when the permission was permanently denied
                        if (actiontoi)
                            ArmsUtils.exitApp();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (actiontoi)
                            ArmsUtils.exitApp();
                    }
                })
                .show();
    }
}
