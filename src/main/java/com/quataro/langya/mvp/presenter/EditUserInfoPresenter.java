/*
 * Drives a profile-editing screen: uploads one chosen image to Qiniu cloud storage, submits the
 * profile form, fills a two-level city picker and asks for camera and storage permissions.
 * uploadImage gets an upload token through the model, or reuses the one cached in qiniuToken, then
 * hands the image to uploadImageWithToken and uploadImages, which decode and compress it and pass
 * the bytes to uploadBytes on a new thread. Upload results do not come back through the view: they
 * are posted on EventBus as an EventMessage tagged KEY_Qiniu_SUBMIT_SUCCESS or
 * KEY_Qiniu_SUBMIT_FAIL. resetToken drops the cached token, and the ON_CREATE hook wires the
 * picture chooser and starts the city load.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.utils.RxLifecycleUtils;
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
import com.quataro.langya.mvp.contract.EditUserInfoContract;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.BitmapUtils2;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.PicChooserHelper;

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

/**
 * Activity-scoped presenter; the injected references are released in onDestroy after the base
 * cleanup.
 */
@ActivityScope
public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.EditUserInfoContractModel, EditUserInfoContract.EditUserInfoView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application    application;
    @Inject
    ImageLoader    imageLoader;
    @Inject
    AppManager     appManager;

    /**
     * Reused for each upload: uploadImageWithToken clears it and adds a single bean, so a filled
     * list holds exactly one image.
     */
    private List<SubmitImageBean> submitImages;

    /**
     * Static and built on the first upload, so every presenter instance and every upload thread
     * shares one Qiniu configuration; uploadBytes is static and can read it only because of this.
     */
    private static Configuration uploadConfig;

    @Inject
    PicChooserHelper picChooserHelper;

    /**
     * Cached upload token; null or empty makes uploadImage request a new one, resetToken sets it
     * to null.
     */
    private String qiniuToken;

    /**
     * The positive button sends the user to the system settings page to grant permissions by hand;
     * the negative button and cancelling only dismiss the dialog.
     */
    private void showPermissionDialog(String message){
        new AlertDialog.Builder(mRootView.getActivity())
                .setMessage(message)
                .setPositiveButton(mRootView.getActivity().getResources().getString(R.string.permissionstr_3), (dialog, which) -> {
                    //自动跳转到应用的设置界面
                    AppSettingsUtils.openAppSettings(mRootView.getActivity());
                })
                .setNegativeButton(mRootView.getActivity().getResources().getString(R.string.cancel), (dialog, which) -> {
                })
                .setOnCancelListener(dialog -> {
                }).show();
    }

    @Inject
    public EditUserInfoPresenter(EditUserInfoContract.EditUserInfoContractModel model, EditUserInfoContract.EditUserInfoView rootView) {
        super(model, rootView);
    }

    /**
     * Stores the token for later uploads and makes the given bean the only entry of submitImages
     * before the upload loop runs.
     */
    private void uploadImageWithToken(String token, SubmitImageBean submitImageBean) {
        this.qiniuToken = token;
        if (submitImages == null) {
            submitImages = new ArrayList<>();
        } else {
            submitImages.clear();
        }
        submitImages.add(submitImageBean);
        uploadImages(qiniuToken, submitImages);
    }

    private void uploadImages(String token, List<SubmitImageBean> submitImages) {
        // Built once, then kept in the static field; with these values an image above 1 MB is sent
        // in 512 KB chunks.
        if (uploadConfig == null) {
            uploadConfig = com.quataro.langya.http.ServerAddress.qiniuConfiguration(new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)    // 启用分片上传阀值
                    .connectTimeout(10)            // 链接超时
                    .useHttps(true)                // 是否使用https上传域名
                    .responseTimeout(60)         // 服务器响应超时
                    );
        }
        // Beans already marked successful are skipped. The loop index is forwarded as the position
        // put in the success event; with the one-bean list from uploadImageWithToken it is 0.
        for (int i = 0; i < submitImages.size(); i++) {
            SubmitImageBean bean = submitImages.get(i);
            if (!bean.isSuccess()) {
                //图片上传模块
                Bitmap bitmap = null;
                try {
                    if (bean.getImagePath() != null) {
                        // Decoding and compressing run on the caller's thread; in the
                        // token-request path that is the main thread, as the reply is observed
                        // there. Only the network put is moved to another thread.
                        bitmap = BitmapUtils2.decodeBitmap(mRootView.getActivity(), bean.getImagePath());
                    }
                    byte[] imgBytes = BitmapUtils2.compressToBytes(bitmap, 512);
                    // Returns at once; the outcome arrives later as an EventBus event, not as a
                    // return value.
                    uploadBytes(token, imgBytes, i);
                } catch (FileNotFoundException e) {
                    // A read failure is reported through the same fail event a failed upload uses,
                    // with an empty error text.
                    e.printStackTrace();
                    postUploadFail();
                } catch (IOException e) {
                    e.printStackTrace();
                    postUploadFail();
                }
            }
        }
    }

    /**
     * Static so it needs no presenter state; the empty imgisfail extra carries no server reply.
     */
    private static void postUploadFail() {
        Intent intent = new Intent();
        intent.putExtra("imgisfail", "");
        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
    }

    /**
     * Starts one new thread per call and touches only its arguments and the shared uploadConfig,
     * so it can finish after the presenter is destroyed.
     */
    private static void uploadBytes(final String token, final byte[] data, final int position) {
        new Thread() {
            private SimpleDateFormat formatter;
            private UploadManager uploadManager;

            @Override
            public void run() {
                // uploadManager is a field of this thread object and starts null, so each upload
                // builds its own UploadManager.
                if (uploadManager == null) {
                    uploadManager = new UploadManager(uploadConfig);
                }
                formatter = new SimpleDateFormat("yyMMddHHmmss");
                // The object key is "id_card/" plus DistanceFormatUtils.encode of 3 random
                // characters followed by a 12-digit yyMMddHHmmss timestamp, plus ".jpg".
                String key = "id_card/" + DistanceFormatUtils.encode(DistanceFormatUtils.randomString(3) + formatter.format(new Date()))+".jpg";
                // The trailing null means no extra upload options are passed.
                uploadManager.put(data, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                try {
                                    // info.isOK() only picks the log line; whether success or
                                    // failure is posted depends on the reply body below.
                                    if (info.isOK()) {
                                        Timber.e("qiniuyun : Upload Success");
                                    } else {
                                        Timber.e("qiniuyun : Upload Fail");
                                    }
                                    Timber.e("qiniuyun : " + key + ",\r\n " + info + ",\r\n " + res);
                                    Intent intent = new Intent();
                                    // Counted as uploaded only when the JSON reply has both "hash"
                                    // and "key"; the stored key is taken from the reply, not from
                                    // the local key variable.
                                    if (res.has("hash")&&res.has("key")) {
                                        String imgKey = res.getString("key");
                                        // The extra name "key_postion" is spelled as the event
                                        // receivers read it.
                                        intent.putExtra("key_postion", position);
                                        intent.putExtra("key_qiniuyun_img_key", imgKey);
                                        //图片上传成功，使用EventBus将key值传回来
                                        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_SUCCESS"));
                                    }else {
                                        intent.putExtra("imgisfail", res.toString());
                                        //图片上传失败，返回错误信息
                                        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the reply is turned into the
                                    // generic fail event with an empty error text, so listeners
                                    // always get one event per upload.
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

    private Thread cityThread;
    /**
     * Parses the bundled open_city.json off the main thread. setCityData is then called on
     * that worker thread. The Thread object is created once and started on each call.
     */
    public void loadCities(){
        if(cityThread == null) {
            cityThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reading the asset and parsing it both happen on the worker thread.
                    ArrayList<OpenCityBean> list = JsonUtils2.parseCities(JsonUtils2.readAssetJson("open_city.json", mRootView.getActivity()));
                    showCityList(list);
                }
            });
        }
        cityThread.start();
    }

    /**
     * Builds the second level of the picker: secondList.get(i) is a copy of list.get(i).getCity(),
     * keeping both lists index-aligned. Example: 2 entries with 3 and 5 cities give secondList
     * with sizes 3 and 5; an empty list gives two empty lists.
     */
    private void showCityList(ArrayList<OpenCityBean> list) {
        ArrayList<ArrayList<OpenCityBean.CityBean>> secondList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<OpenCityBean.CityBean> twoList = new ArrayList<>();
            for (int j = 0; j < list.get(i).getCity().size(); j++) {
                twoList.add(list.get(i).getCity().get(j));
            }
            secondList.add(twoList);
        }
        mRootView.setCityData(list, secondList);
    }

    /**
     * A token is fetched only when none is cached; with a cached token the image goes straight to
     * uploadImageWithToken.
     */
    public void uploadImage(SubmitImageBean image) {
        if (TextUtils.isEmpty(qiniuToken)) {
            qiniuToken = "";
            Map<String, String> map = new HashMap<>();
            map.put("drive", "public");
            // The request runs on the io scheduler and is retried up to 2 more times, 2 seconds
            // apart. The later subscribeOn(mainThread) makes doOnSubscribe, and with it
            // showLoading, run on the main thread.
            mModel.requestQiniuToken(map).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe(disposable -> {
                        // The loading indicator is hidden when the request finishes.
                        mRootView.showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        mRootView.hideLoading();
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<QiniuTokenBean>>>(errorHandler) {

                        @Override
                        public void onNext(Response<BaseResponse<QiniuTokenBean>> response) {

                            if (ResponseUtils.isSuccess(response)) {
                                uploadImageWithToken(response.body().getData().getToken(), image);
                            } else {
                                // A logged-out reply sends the user to login and closes this
                                // screen; any other failure shows a toast and no upload starts.
                                if (ResponseUtils.isLoginOuter(response)) {
                                    mRootView.hideLoading();
                                    ResponseUtils.toLogin(true,mRootView.getActivity());
                                    mRootView.getActivity().finish();
                                } else {
                                    mRootView.hideLoading();
                                    ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                                }

                            }
                        }
                    });
        } else {
            uploadImageWithToken(qiniuToken, image);
        }
    }

    /**
     * nickname and sex are always put in the map, even when empty; the other four fields are sent
     * only when non-empty, and header goes under the name head_image_url.
     */
    public void submitUserInfo(String nickname,String sex,String marriage,String birthday,String region_id,String header) {
        Map<String,String> params = new HashMap<>();
        params.put("nickname",nickname);
        params.put("sex",sex);

        if (!TextUtils.isEmpty(marriage)) {
            params.put("marriage",marriage);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday",birthday);
        }
        if (!TextUtils.isEmpty(region_id)) {
            params.put("region_id",region_id);
        }
        if (!TextUtils.isEmpty(header)) {
            params.put("head_image_url",header);
        }

        mModel.requestSubmitUserInfo(params)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<String>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<String>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // The whole response is passed on; what counts as a finished submit is
                            // up to the view.
                            mRootView.onSubmitSuccess(response);
                        }else {
                            // Unlike uploadImage, a logged-out reply here opens login without
                            // finishing the activity.
                            if (ResponseUtils.isLoginOuter(response)) {
                                ResponseUtils.toLogin(true,mRootView.getActivity());
                            }else {
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }

                    }
                });
    }

    /**
     * The next uploadImage call then requests a new token before uploading.
     */
    public void resetToken() {
        qiniuToken = null;
    }

    public void requestPermissions(){
        // requestEachCombined emits one combined result for the three permissions; it is granted
        // only when all three are granted, and only then does the chooser open.
        mRootView.getRxPermissions().requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        mRootView.showPicChooser();
                        Timber.e("%s is granted.", permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied but the system may still ask again. The message stays empty when
                        // both camera and storage read are granted.
                        String str = "";
                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.CAMERA)){
                            str = mRootView.getActivity().getResources().getString(R.string.permissionstr_1);
                        }else if (!mRootView.getRxPermissions().isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            str = mRootView.getActivity().getResources().getString(R.string.permissionstr_2);
                        }

                        showPermissionDialog(str);
                        Timber.d("%s is denied. More info should be provided.", permission.name);
                    } else {
                        // Reached when a permission was denied and the system will not ask again;
                        // the same settings dialog is shown, and only the log line differs from
                        // the branch above.
                        String str = "";
                        if (!mRootView.getRxPermissions().isGranted(Manifest.permission.CAMERA)){
                            str = mRootView.getActivity().getResources().getString(R.string.permissionstr_1);
                        }else if (!mRootView.getRxPermissions().isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            str = mRootView.getActivity().getResources().getString(R.string.permissionstr_2);
                        }
                        showPermissionDialog(str);
                        Timber.e("%s is denied.", permission.name);
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // The chooser listener is set before the city load starts.
        picChooserHelper.setOnChooseResultListener(mRootView.getPicChooserListener());
        loadCities();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
