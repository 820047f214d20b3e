/*
 * Drives the Daka success screen. On creation it requests the Daka detail by the view's sign-in id
 * and registers the WeChat API. It loads a fixed QR image, or any image URL, into a given
 * ImageView, and saves an image view to the album once storage permissions are granted. Sharing
 * starts ShareImageDownloader on a new thread. That task stores the downloaded image in the
 * package-visible bitmap field and posts ShareImageSender to the UI thread, which reads the field
 * and sends it. getSuccessView gives both tasks the view.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.http.ServerAddress;
import com.quataro.langya.mvp.contract.DakaSuccessContract;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.ImageSaver;
import com.quataro.uilibs.utils.LoginManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

import timber.log.Timber;

@ActivityScope
public class DakaSuccessPresenter extends BasePresenter<DakaSuccessContract.Model,
        DakaSuccessContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    IWXAPI wxApi;
    /**
     * State shared between the two share tasks: written on the download thread, then read and
     * recycled on the UI thread. It holds only the most recent download.
     */
    Bitmap bitmap;

    @Inject
    public DakaSuccessPresenter(DakaSuccessContract.Model model, DakaSuccessContract.View rootView) {
        super(model, rootView);
    }

    //供分享任务访问 View
    DakaSuccessContract.View getSuccessView() {
        return mRootView;
    }

    /**
     * 设置权限被拒绝的提示，比如在拒绝授权之后需要强调授权 权限-----则终端用户接受授权
     */
    private void showPermissionDialog(String strShowMsg, boolean exitApp){
        new AlertDialog.Builder(mRootView.getContext())
                .setMessage(strShowMsg)
                //点击按钮跳转到app下的权限管理列表
                .setPositiveButton(mRootView.getContext().getResources().getString(R.string.permissionstr_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsUtils.openAppSettings(mRootView.getContext());
                    }
                })
                .setNegativeButton(mRootView.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //exitApp 为 true 时退出 app
                        if (exitApp){
                            ArmsUtils.exitApp();
                        }
                    }
                })
                .setOnCancelListener((dialog -> {
                    //exitApp 为 true 时，取消对话框退出 app
                    if (exitApp){
                        ArmsUtils.exitApp();
                    }
                })).show();
    }

    public void shareToWeChat(int scene){
        // Each call starts a separate thread. The scene value travels through the downloader into
        // the request's scene field unchanged.
        new Thread(new ShareImageDownloader(this,ServerAddress.of("https://res.media.example/group_wechat.png"),scene)).start();
    }

    /**
     * 加载二维码
     */
    public void loadQrCode(ImageView ivQrcode) {
        // Loads the same image address that shareToWeChat downloads for sharing.
        imageLoader.loadImage(mRootView.getContext(),
                ImageConfigImpl.builder().url(ServerAddress.of("https://res.media.example/group_wechat.png")).imageView(ivQrcode).build());
    }

    public void loadImage(ImageView imgView,String imgUrl){
        imageLoader.loadImage(mRootView.getContext(),
                ImageConfigImpl.builder().url(imgUrl).imageView(imgView).build());
    }

    public void saveImageToAlbum(ImageView imgView){
        // requestEachCombined merges both permissions into one result. It is granted only when
        // both are granted, and its name holds both permission names, which is why the branches
        // below test with contains rather than equality.
        mRootView.getRxPermissions().requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                    if (permission.granted) {
                        ImageSaver imageSaver = new ImageSaver(mRootView.getContext());
                        // Saving runs only on the granted result, using the view's context.
                        imageSaver.save(imgView);
                        Timber.i("%s is granted.", permission.name);
                    } else {
                        String storStr = "手机存储权限";
                        String authorityMsg = "手机设备信息获取权限";
                        String strShowMsg = "";
                        // Denied without "don't ask again". strShowMsg starts empty, so the first
                        // matching block sets the device-info text and the second appends the
                        // storage text after "、". A result naming WRITE_EXTERNAL_STORAGE therefore
                        // gives "手机设备信息获取权限、手机存储权限". The dialog is shown with exitApp false. If
                        // neither block matched, the view is told through onPermissionDenied
                        // instead.
                        if (permission.shouldShowRequestPermissionRationale) {
                            //被拒绝，但未勾选不再询问
                            if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                if (!TextUtils.isEmpty(strShowMsg)){
                                    strShowMsg += "、"+authorityMsg;
                                }else {
                                    strShowMsg = authorityMsg;
                                }
                            }
                            if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                if (!TextUtils.isEmpty(strShowMsg)){
                                    strShowMsg += "、"+storStr;
                                }else {
                                    strShowMsg = storStr;
                                }
                            }
                            if (!TextUtils.isEmpty(strShowMsg)){
                                showPermissionDialog(" 请开启"+strShowMsg+"，以便您正常使用",false);
                            }else {
                                mRootView.onPermissionDenied();
                            }
                            Timber.d("%s is denied. More info should be provided.", permission.name);
                        } else {
                            //被拒绝，且勾选了不再询问
                            if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                if (!TextUtils.isEmpty(strShowMsg)){
                                    strShowMsg += "、"+authorityMsg;
                                }else {
                                    strShowMsg = authorityMsg;
                                }
                            }
                            if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                if (!TextUtils.isEmpty(strShowMsg)){
                                    strShowMsg += "、"+storStr;
                                }else {
                                    strShowMsg = storStr;
                                }
                            }
                            if (!TextUtils.isEmpty(strShowMsg)){
                                showPermissionDialog(" 请开启"+strShowMsg+"，以便您正常使用",true);
                            }
                            Timber.w("%s is denied.", permission.name);
                        }
                    }
                });
    }


    public void loadDakaDetail(){
        // Bound to the view's lifecycle so the result is not delivered after the view ends.
        // Transport errors go to ErrorHandlerSubscriber with the injected errorHandler, while
        // onNext sorts application-level outcomes.
        mModel.requestLoadDakaDetail(mRootView.getSignInId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<DakaSuccessDetailBean>>>(errorHandler){
                    @Override
                    public void onNext(Response<BaseResponse<DakaSuccessDetailBean>> response) {
                        if(ResponseUtils.isSuccess(response)){
                            DakaSuccessDetailBean successDetailBean = response.body().getData();
                            // Only a successful response's data reaches the view.
                            mRootView.showDakaDetail(successDetailBean);
                        }else if(ResponseUtils.isLoginOuter(response)){
                            // A login-expired response clears the stored user info by setting it
                            // to null, then logs out.
                            UserInfo userInfo = null;
                            UserManager.getInstance().setUserInfo(userInfo);
                            LoginManager.getInstance().logout();

                        }else{
                            // Any other failure shows an error toast, with the given text as the
                            // fallback message.
                            ResponseUtils.showErrorToast(mRootView.getContext(),response,true,"网络开小差，请稍后再试");
                        }
                    }
                });
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(){
        // The detail request is sent before the WeChat registration. Sharing later depends on that
        // registration having been done here.
        loadDakaDetail();
        //让android 和微信在一个频道上
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // errorHandler, appManager, imageLoader and application are released after the base
        // teardown. wxApi and bitmap keep their references.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
