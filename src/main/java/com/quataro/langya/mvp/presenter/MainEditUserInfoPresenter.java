/*
 * Runs the edit-profile screen. On create it hands picture-chooser results straight to the view
 * and loads the bundled city list on a background thread; on each resume it reloads the profile if
 * the user is logged in. An avatar change goes requestPermissions, then uploadImage, which gets an
 * upload token once and caches it in qiniuToken, then uploadImages, which decodes and compresses
 * each unfinished image and passes it to uploadToQiniu on its own thread. Upload results reach
 * listeners only as EventBus messages keyed success or fail. submitUserInfo sends only the profile
 * fields that are non-empty.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.SubmitImageBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.JsonUtils2;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.MainEditUserInfoContract;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.BitmapUtils2;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.quataro.uilibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

@ActivityScope
public class MainEditUserInfoPresenter extends BasePresenter<MainEditUserInfoContract.MainEditUserInfoModelContract, MainEditUserInfoContract.MainEditUserInfoViewContract> {

    /**
     * Built by the first uploadImages call and then shared by every upload thread and every
     * presenter instance. uploadToQiniu reads it, so it must not run before uploadImages has set
     * it.
     */
    private static Configuration uploadConfig;

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    PicChooserHelper picChooser;

    /**
     * The cached upload token. It is null after clearToken and the empty string while a token
     * request is running. TextUtils.isEmpty treats both the same, so either state makes
     * uploadImage ask for a new token.
     */
    private String qiniuToken;
    /**
     * This list is reused between uploads and holds at most one bean, because startUpload clears
     * it before adding.
     */
    private List<SubmitImageBean> submitImages;

    /**
     * Created the first time loadCityData runs and kept in this field afterwards.
     */
    private Thread cityLoadThread;

    @Inject
    public MainEditUserInfoPresenter(MainEditUserInfoContract.MainEditUserInfoModelContract model, MainEditUserInfoContract.MainEditUserInfoViewContract rootView) {
        super(model, rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // The chooser reports picked images straight to the view's listener, so this presenter
        // never sees the chosen file.
        picChooser.setOnChooseResultListener(mRootView.getPicChooserListener());
        loadCityData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // This runs on every resume, so returning from another screen refreshes the profile. A
        // logged-out user gets no request.
        if (UserManager.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected app-wide objects after the base cleanup, so this activity-scoped
        // presenter stops holding them.
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    private void showPermissionDialog(String msg) {
        // Only the positive button does anything: it opens this app's system settings page.
        // Choosing cancel or dismissing the dialog simply closes it.
        new AlertDialog.Builder(mRootView.getActivity())
                .setMessage(msg)
                .setPositiveButton(mRootView.getActivity().getResources().getString(R.string.permissionstr_3), (dialog, which) -> {
                    AppSettingsUtils.openAppSettings(mRootView.getActivity());
                })
                .setNegativeButton(mRootView.getActivity().getResources().getString(R.string.cancel), (dialog, which) -> {
                })
                .setOnCancelListener((dialog) -> {
                })
                .show();
    }

    public void requestPermissions() {
        // requestEachCombined emits one combined result for all three permissions. It counts as
        // granted only when all three are granted, and its name joins the three permission names.
        // That is why the branches below test with contains.
        mRootView.getRxPermissions().requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        mRootView.showPicChooseDialog();
                        Timber.e("%s is granted.", permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        String msg = "";
                        // The camera message is chosen while camera is still not granted, otherwise
                        // the storage message when storage is part of permission.name.
                        if (ContextCompat.checkSelfPermission(mRootView.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            msg = mRootView.getActivity().getResources().getString(R.string.permissionstr_1);
                        } else if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            msg = mRootView.getActivity().getResources().getString(R.string.permissionstr_2);
                        }
                        showPermissionDialog(msg);
                        Timber.d("%s is denied. More info should be provided.", permission.name);
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        String msg = "";
                        if (ContextCompat.checkSelfPermission(mRootView.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            msg = mRootView.getActivity().getResources().getString(R.string.permissionstr_1);
                        } else if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            msg = mRootView.getActivity().getResources().getString(R.string.permissionstr_2);
                        }
                        showPermissionDialog(msg);
                        Timber.e("%s is denied.", permission.name);
                    }
                });
    }

    public void loadAvatar(ImageView settingAvatar, String avatr_url) {
        // The default avatar is used both as the placeholder and as the error image, so an empty
        // or failing URL still shows a round default picture.
        imageLoader.loadImage(mRootView.getActivity(), ImageConfigImpl
                .builder().url(avatr_url)
                .placeholder(R.mipmap.icon_user_default_avatar)
                .errorPic(R.mipmap.icon_user_default_avatar)
                .imageView(settingAvatar).isCircle(true).build());
    }

    public void clearToken() {
        // The next uploadImage call will fetch a fresh token instead of reusing the cached one.
        qiniuToken = null;
    }

    /**
     * Caches the token for later uploads. The shared list is reduced to just this image, so
     * uploadImages sends exactly one file and reports it at position 0.
     */
    private void startUpload(String token, SubmitImageBean submitImageBean) {
        qiniuToken = token;
        if (submitImages == null) {
            submitImages = new ArrayList<>();
        } else {
            submitImages.clear();
        }
        submitImages.add(submitImageBean);
        uploadImages(qiniuToken, submitImages);
    }

    public void uploadImage(SubmitImageBean submitImageBean) {
        // A cached token skips the network request and the loading indicator.
        if (TextUtils.isEmpty(qiniuToken)) {
            qiniuToken = "";
            Map params = new HashMap<>();
            params.put("drive", "public");
            // The request runs on the io scheduler and is retried up to 2 more times with a
            // 2-second delay. The later subscribeOn(main) makes the doOnSubscribe above it run on
            // the main thread, so showLoading touches the view safely. doFinally hides the loading
            // indicator on success, error or disposal.
            mModel.requestQiniuToken(params)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe((disposable) -> {
                        // Loading is shown on subscribe and hidden when the token request ends.
                        mRootView.showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> mRootView.hideLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<QiniuTokenBean>>>(errorHandler) {

                        @Override
                        public void onNext(Response<BaseResponse<QiniuTokenBean>> response) {
                            if (ResponseUtils.isSuccess(response)) {
                                // The token is valid, so the upload starts at once. The loading
                                // indicator is hidden by doFinally, not here.
                                startUpload(response.body().getData().getToken(), submitImageBean);
                            } else if (ResponseUtils.isLoginOuter(response)) {
                                mRootView.hideLoading();
                                // An expired login sends the user to the login screen and closes
                                // this one, so no upload is attempted.
                                ResponseUtils.toLogin(true, mRootView.getActivity());
                                mRootView.getActivity().finish();
                            } else {
                                mRootView.hideLoading();
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    });
        } else {
            startUpload(qiniuToken, submitImageBean);
        }
    }

    /**
     * Each field goes into the request only when it is non-empty. For example, passing only a
     * nickname and a region id sends a map with just those two keys.
     */
    public void submitUserInfo(String nickname, String sex, String marriage, String birthday, String region_id, String head_image_url) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(marriage)) {
            params.put("marriage", marriage);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(region_id)) {
            params.put("region_id", region_id);
        }
        if (!TextUtils.isEmpty(head_image_url)) {
            params.put("head_image_url", head_image_url);
        }
        mModel.requestSubmitUserInfo(params)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<String>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<String>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // The raw response is passed to the view, which decides what to show
                            // next.
                            mRootView.onUpdateSuccess(response);
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 修改每次各个图片大小
     ***/
    public void uploadImages(String token, List<SubmitImageBean> submitImages) {
        // Builds the configuration once and stores it in the static field. Data above the 1 MB
        // threshold is sent in 512 KB chunks. Timeouts are the 10 and 60 values given below.
        if (uploadConfig == null) {
            uploadConfig = com.quataro.langya.http.ServerAddress.qiniuConfiguration(new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时
                    .useHttps(true)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时
                    );
        }
        // The index i becomes the position in the success event, so listeners can match a stored
        // key back to its image. Beans already marked successful are skipped, so calling this
        // again with the same list only resends the ones that failed.
        for (int i = 0; i < submitImages.size(); i++) {
            SubmitImageBean bean = submitImages.get(i);
            if (!bean.isSuccess()) {
                try {
                    Bitmap bitmap = null;
                    if (null != bean.getImagePath()) {
                        bitmap = BitmapUtils2.decodeBitmap(mRootView.getActivity(), bean.getImagePath());
                    }
                    // uploadToQiniu only starts a thread and returns at once. The loop therefore
                    // does not wait for one upload before starting the next.
                    uploadToQiniu(token, BitmapUtils2.compressToBytes(bitmap, 512), i);
                } catch (FileNotFoundException e) {
                    // Read failures are logged and a fail event is posted for that image.
                    e.printStackTrace();
                    // When the image cannot be read, a fail event is posted with an empty detail
                    // and no position.
                    postUploadFail();
                } catch (IOException e) {
                    e.printStackTrace();
                    postUploadFail();
                }
            }
        }
    }

    /**
     * Sends the same fail message that the upload thread posts when it hits an exception.
     */
    private static void postUploadFail() {
        Intent intent = new Intent();
        intent.putExtra("imgisfail", "");
        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
    }

    /**
     * Static, so it uses only its arguments and the static uploadConfig and never touches
     * presenter state. Callers learn the result only through the EventBus messages posted below.
     */
    public static void uploadToQiniu(final String token, final byte[] photoBytes, final int position) {
        new Thread() {

            private UploadManager uploadManager;
            private SimpleDateFormat dateFormat;

            @Override
            public void run() {
                if (null == uploadManager) {
                    // The Thread object is new on every call, so this field always starts null and
                    // each upload gets its own UploadManager.
                    uploadManager = new UploadManager(uploadConfig);
                }
                //创建时间格式化对象
                dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                //随机命名上传图片
                String keyImg = "id_card/" + DistanceFormatUtils.encode(DistanceFormatUtils.randomString(3) + dateFormat.format(new Date())) + ".jpg";
                // The final null means no extra upload options are passed.
                uploadManager.put(photoBytes, keyImg, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            if (info.isOK()) {//上传成功
                                Timber.e("qiniuyun : Upload Success");
                            } else {
                                Timber.e("qiniuyun : Upload Fail");
                            }
                            Timber.e("qiniuyun : " + key + ",\r\n " + info + ",\r\n " + response);
                            Intent intent = new Intent();
                            // Success is judged by the response JSON holding both hash and key;
                            // info.isOK only picks the log line. A null response makes has()
                            // throw, and the catch below turns that into a fail event.
                            if (response.has("hash") && response.has("key")) {
                                String qiniuyun_image_key = response.getString("key");
                                //Sotre qiniuyun_image_key && image position;
                                intent.putExtra("key_postion", position);
                                intent.putExtra("key_qiniuyun_img_key", qiniuyun_image_key);
                                EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_SUCCESS"));
                            } else {
                                // Failed
                                intent.putExtra("imgisfail", response.toString());
                                EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                            }
                        } catch (Exception e) {
                            //上传图片到七牛失败
                            Intent intent = new Intent();
                            intent.putExtra("imgisfail", "");
                            EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
        }.start();
    }

    public void loadCityData() {

        if (cityLoadThread == null) {
            cityLoadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The asset file is read and parsed off the main thread. The result goes
                    // straight to showCityList on this same background thread.
                    String cityData = JsonUtils2.readAssetJson("open_city.json", mRootView.getActivity());
                    ArrayList<OpenCityBean> cityBeans = JsonUtils2.parseCities(cityData);
                    showCityList(cityBeans);
                }
            });
        }
        cityLoadThread.start();
    }

    private void showCityList(ArrayList<OpenCityBean> cityBeans) {
        // Builds a list that follows cityBeans index by index: entry i holds province i's cities.
        // For example, provinces with 3 and 1 cities give [[c1,c2,c3],[c4]]. This is the pair a
        // two-level picker needs.
        ArrayList<ArrayList<OpenCityBean.CityBean>> citys_list = new ArrayList<>();
        for (int i = 0; i < cityBeans.size(); i++) {//遍历该省所有城市
            ArrayList<OpenCityBean.CityBean> mArea = new ArrayList<>();
            for (int j = 0; j < cityBeans.get(i).getCity().size(); j++) {
                mArea.add(cityBeans.get(i).getCity().get(j));
            }
            citys_list.add(mArea);
        }
        mRootView.setCityData(cityBeans, citys_list);
    }

    public void loadUserInfo() {
        mModel.requestUserInfo()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<UserInfo>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<UserInfo>> userInfoResponse) {
                        // On success the profile is saved into UserManager first, then shown on
                        // the view.
                        if (ResponseUtils.isSuccess(userInfoResponse)) {
                            UserManager.getInstance().saveUserInfo(userInfoResponse.body().getData());
                            mRootView.showUserInfo(userInfoResponse.body().getData());
                        } else if (ResponseUtils.isLoginOuter(userInfoResponse)) {
                            // An expired login clears the stored user and shows a toast, but stays
                            // on this screen.
                            UserManager.getInstance().clearUserInfo();
                            ToastUtils.show(mRootView.getActivity(), "登录失效，请重新登录");
                        } else {
                            // '网络开小差，请稍后再试'
                            ResponseUtils.showErrorToast(mRootView.getActivity(), userInfoResponse, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }
}
