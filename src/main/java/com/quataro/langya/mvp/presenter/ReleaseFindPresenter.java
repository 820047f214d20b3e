/*
 * Runs the screen that publishes a post with a star rating, title, content, business and region
 * ids, and uploaded images or one video. Picker results (all with request code 188) reach
 * onImagesSelected, which rebuilds the shared items list and passes the media to the view.
 * startUpload fetches a Qiniu token when none is held, and setTokenAndUpload copies the media into
 * uploadedMedia. uploadPendingImages then starts one upload thread per item without a key, and
 * each thread reports back through EventBus with that item's index. The token, items, the location
 * client and the static uploadConfig are the state these calls share, and listeners are bound on
 * ON_CREATE while permissions are requested on every ON_RESUME.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.quataro.langya.R;
import com.quataro.langya.utils.GlideEngine;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.find.ReleaseFindBody;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.CityUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.ReleaseFindContract;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.utils.NetworkUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
public class ReleaseFindPresenter
        extends BasePresenter<ReleaseFindContract.ReleaseFindModelContract, ReleaseFindContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Grid entries, rebuilt in one order: the type-109 video first if present, then type-108
     * images, then add slots of type 107 and 106; adapter positions are used to index this list.
     */
    @Inject
    List<MultiItemEntity> items;
    /**
     * Its click listeners are bound in bindAdapterListeners, and notifyDataSetChanged is called
     * after every rebuild of items.
     */
    @Inject
    CommentImgVideoAdapter adapter;

    /**
     *        七牛云上传token
     */
    private String token;
    // 待上传的图片视频集合
    private List<ImgVideoBean> uploadedMedia;
    /**
     * Created once by startLocation and reused by later calls; controlLocation does nothing while
     * it is still null.
     */
    private AMapLocationClient locationClient = null;
    // 设置定位参数
    private AMapLocationClientOption locationOption = null;

    @Inject
    public ReleaseFindPresenter(ReleaseFindContract.ReleaseFindModelContract model, ReleaseFindContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The injected references are cleared only after super.onDestroy has run, so nothing here may
     * use them once the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    // 定位监听器
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // With no network the fix is dropped and only the permissionstr_4 text is toasted, so
            // no location reaches the view.
            if (!NetworkUtils.isAvailable(mRootView.getContext())) {
                ToastUtils.show(mRootView.getContext(), mRootView.getContext().getResources().getString(R.string.permissionstr_4));
                return;
            }
            // Fixes that arrive after the activity has begun finishing are ignored, so the view is
            // not updated while it closes.
            if (null != location && !mRootView.getContext().isFinishing()) {
                // Error code 0 marks a usable fix, which hands the area code, latitude and
                // longitude to the view; any other code logs and toasts the error text instead.
                if (location.getErrorCode() == 0) {
                    mRootView.setLocation(location.getAdCode(), location.getLatitude(), location.getLongitude());
                } else {
                    if (location != null) {
                        Timber.e("location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        ToastUtils.show(mRootView.getContext(), location.getErrorInfo());
                    }
                }
            }
        }

    };

    /**
     * Shared by every upload thread and built once, on the first uploadPendingImages call;
     * uploadImage relies on that call having set it.
     */
    private static Configuration uploadConfig;

    /**
     * Uploads one local file on a new thread and returns at once; the result arrives later as an
     * EventBus message tagged KEY_Qiniu_SUBMIT_SUCCESS or KEY_Qiniu_SUBMIT_FAIL, carrying the
     * given position so the receiver can match it to an entry of the uploaded list.
     */
    public static void uploadImage(String token, String fileName, int position) {
        new Thread() {
            private UploadManager uploadManager;
            private SimpleDateFormat dateFormat;
            @Override
            public void run() {
                // The manager is a field of this new thread object, so it is always null here and
                // every call creates its own manager over the shared uploadConfig.
                if (uploadManager == null) {
                    uploadManager = new UploadManager(uploadConfig);
                }
                dateFormat = new SimpleDateFormat("yyMMddHHmmss");
                String prefix = DistanceFormatUtils.randomString(3);
                // The key is 3 random characters followed by the 12-digit yyMMddHHmmss time, for
                // example 3 characters plus 240101093005, which gives 15 characters before
                // encoding.
                String key = prefix + dateFormat.format(new Date());
                // The stored name is the encoded key under id_card/ with the source file's
                // extension, so photo.JPG is stored as id_card/<encoded key>.jpg.
                String path = "id_card/" + DistanceFormatUtils.encode(key) + "." + getFileExtension(fileName);
                uploadManager.put(fileName, path, token, new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                Timber.e("qiniuyun : Upload Success");
                            } else {
                                Timber.e("qiniuyun : Upload Fail");
                            }
                            Timber.e("qiniuyun : " + key + ",\r\n "
                                    + info + ",\r\n " + res);

                            Intent intent = new Intent();
                            // Only a reply holding both hash and key counts as success; the stored
                            // key is what submitFindInfo later sends as the resource url.
                            if (res.has("hash") && res.has("key")) {
                                String fileUrl = res.getString("key");
                                intent.putExtra("key_postion", position);
                                intent.putExtra("key_qiniuyun_img_key", fileUrl);
                                EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_SUCCESS"));

                            } else
                            {
                                intent.putExtra("imgisfail", res.toString());
                                EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the reply, including one caused
                            // by a null res, is also posted as a failure, with the reply text and
                            // error info put in when they exist.
                            Intent intent = new Intent();
                            intent.putExtra("imgisfail", res != null ? res.toString() : "res == null");
                            intent.putExtra("info", info != null ? info.error : "info == null");
                            EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
        }.start();
    }

    /**
     * Handles taps on a media entry's own views: the image view previews or plays the media, and
     * the delete view removes the entry; positions beyond items are ignored.
     */
    private void onMediaChildClick(View view, int position, ImgVideoBean item) {
        if (position < items.size()) {
            if (view.getId() == R.id.iv_image) {
                switch (PictureMimeType.getMimeType(item.getMimeType())) {
                    case 1:
                        // 预览图片
                        List<ImgVideoBean> selectList = new ArrayList<>();
                        if (items != null && items.size() > 0) {
                            // Turns a grid position into an index among images only: with items
                            // [video, image, image, add], tapping position 2 skips the video,
                            // counts one image before it, and gives preview index 1.
                            int previewPosition = position;
                            for (int i = 0; i < items.size(); i++) {
                                MultiItemEntity basicData = items.get(i);
                                if (basicData.getItemType() == 108) {
                                    ImgVideoBean basicData1 = (ImgVideoBean) basicData;
                                    if (position == i) {
                                        previewPosition = selectList.size();
                                    }
                                    selectList.add(basicData1);
                                }
                            }
                            position = previewPosition;
                        }
                        // The preview list comes from getSelectedImages, which collects the same
                        // type-108 entries in the same order, so the computed index points at the
                        // tapped image.
                        PictureSelector.create(mRootView.getContext()).themeStyle(R.style.picture_white_style).openExternalPreview(position, getSelectedImages());
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(mRootView.getContext()).externalPictureVideo(item.getPath());
                        break;
                }
            } else if (view.getId() == R.id.iv_delete) {
                // removeItem also rebuilds the grid and notifies the view and adapter.
                removeItem(position);
            }
        }
    }

    /**
     * exitOnCancel decides whether the negative button, and cancelling with back or an outside
     * tap, run ArmsUtils.exitApp().
     */
    private void showPermissionDialog(String message, final boolean exitOnCancel) {
        // The positive button always opens the app settings, whatever exitOnCancel is.
        new AlertDialog.Builder(mRootView.getContext())
                .setMessage(message)
                .setPositiveButton(mRootView.getContext().getResources().getString(R.string.permissionstr_3),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppSettingsUtils.openAppSettings(mRootView.getContext());
                            }
                        })
                .setNegativeButton(mRootView.getContext().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (exitOnCancel) {
                                    ArmsUtils.exitApp();
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exitOnCancel) {
                            ArmsUtils.exitApp();
                        }
                    }
                })
                .show();
    }

    /**
     * Returns the text after the last dot, trimmed and lower-cased, for example "a/photo.JPG "
     * gives "jpg"; null or a path with no dot gives "".
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null || filePath.indexOf(".") == -1) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf(".") + 1).trim().toLowerCase();
    }

    /**
     * Deletes one entry, then rebuilds items from the video and images that remain, so the add
     * slots always follow the media and the view receives the same lists.
     */
    private void removeItem(int position) {
        items.remove(position);
        if (items != null) {
            ImgVideoBean videoItem = null;
            List<ImgVideoBean> imgItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemType() == 109) {
                    videoItem = (ImgVideoBean) items.get(i);
                } else if (items.get(i).getItemType() == 108) {
                    imgItems.add((ImgVideoBean) items.get(i));
                }
            }
            // The view receives the split lists before items is cleared, so it gets the media that
            // remain after the removal.
            mRootView.setImgVideoBeans(videoItem, imgItems);
            // notify change
            items.clear();
            if (videoItem != null) {
                items.add(videoItem);
                items.addAll(imgItems);
                // With a video, the picture slot shows while there are fewer than 8 images: a
                // video and 3 images give [video, 3 images, 106], while a video and 8 images give
                // no slot.
                if (imgItems.size() < 8) {
                    items.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            } else {
                items.addAll(imgItems);
                // Without a video, both add slots show while there are fewer than 9 images: 2
                // images give [image, image, 107, 106], while 9 images give no slots.
                if (imgItems.size() < 9) {
                    items.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 107;
                        }
                    });
                    items.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            }
            // The adapter is told only after items holds its final order, so it never shows a
            // half-built list.
            adapter.notifyDataSetChanged();
        }
    }

    // 已获取到七牛云token，待上传
    private void setTokenAndUpload(String qiniuyunToken, List<ImgVideoBean> imgVideoBeans) {
        // Keeps the token for later uploads, until clearToken, and replaces the contents of
        // uploadedMedia rather than the list itself, so upload positions index this latest batch.
        this.token = qiniuyunToken;
        if (uploadedMedia == null) {
            uploadedMedia = new ArrayList<>();
        } else {
            uploadedMedia.clear();
        }
        uploadedMedia.addAll(imgVideoBeans);
        uploadPendingImages(token, uploadedMedia);
    }

    /**
     * Gives the picker limit: 9 images, or 8 when items holds a type-109 video. A null items is
     * first seeded with the two add slots, so later reads find a list.
     */
    private int getMaxImageCount() {
        if (items == null) {
            items = new ArrayList<>();
            items.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 107;
                }
            });
            items.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 106;
                }
            });
        }
        int maxImgCount = 9;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType() == 109) {
                maxImgCount = 8;
                break;
            }
        }
        return maxImgCount;
    }

    // 供同包的点击监听器访问视图
    ReleaseFindContract.View getRootView() {
        return mRootView;
    }

    /**
     * Binds both listeners to the adapter; item taps go through ItemClickListener and its
     * fast-click check, while taps on a child view of a media entry reach onMediaChildClick.
     */
    private void bindAdapterListeners() {
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-109 and type-108 entries are cast to ImgVideoBean; add slots and any
                // other type fall to default and are ignored.
                MultiItemEntity basicData = (MultiItemEntity) ReleaseFindPresenter.this.adapter.getData().get(position);
                int type = basicData.getItemType();
                switch (type) {
                    default:
                        break;
                    case 109:
                    case 108:
                        ImgVideoBean imgVideoBean = (ImgVideoBean) basicData;
                        ReleaseFindPresenter.this.onMediaChildClick(view, position, imgVideoBean);
                        break;
                }
            }
        });
    }

    /**
     * Bound at ON_CREATE so the listeners are in place before the grid is shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        bindAdapterListeners();
    }

    /**
     * Runs on every resume, so a denied permission can bring its dialog back each time the screen
     * returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        requestPermissions();
    }

    /**
     * 动态权限申请
     */
    private void requestPermissions() {
        // requestEachCombined reports all these permissions as one combined result, so accept runs
        // once with granted true only when every permission was granted.
        mRootView.getRxPermissions().requestEachCombined(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // Location starts only here or in the rationale branch when no message was
                        // built; a permanent denial never starts it.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            startLocation();
                            Timber.e("%s is granted.", permission.name);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            String msg = "";
                            if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                msg += "位置权限";
                            }
                            if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                msg = TextUtils.isEmpty(msg) ? "手机设备信息获取权限" : "位置权限、手机设备信息获取权限";
                            }
                            if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                msg = TextUtils.isEmpty(msg) ? "手机存储权限" : msg + "、手机存储权限";
                            }
                            if (permission.name.contains(Manifest.permission.CAMERA)) {
                                msg = TextUtils.isEmpty(msg) ? "相机权限" : msg + "、相机权限";
                            }
                            // A temporary denial shows the dialog without exiting on cancel, so
                            // the user can still stay on the screen.
                            if (!TextUtils.isEmpty(msg)) {
                                showPermissionDialog(" 请开启" + msg + "，以便您正常使用", false);
                            } else {
                                startLocation();
                            }
                            Timber.d("%s is denied. More info should be provided.", permission.name);
                        } else {
                            String msg = "";
                            if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                msg += "位置权限";
                            }
                            if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                msg = TextUtils.isEmpty(msg) ? "手机设备信息获取权限" : "位置权限、手机设备信息获取权限";
                            }
                            if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                msg = TextUtils.isEmpty(msg) ? "手机存储权限" : msg + "、手机存储权限";
                            }
                            if (permission.name.contains(Manifest.permission.CAMERA)) {
                                msg = TextUtils.isEmpty(msg) ? "相机权限" : msg + "、相机权限";
                            }
                            // After a permanent denial, cancelling the dialog calls
                            // ArmsUtils.exitApp; if no message was built, nothing is shown and
                            // location stays off.
                            if (!TextUtils.isEmpty(msg)) {
                                showPermissionDialog(" 请开启" + msg + "，以便您正常使用", true);
                            }
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Timber.e("%s is denied.", permission.name);
                        }
                    }
                });
    }

    /**
     * 控制定位
     * @param type 1开始定位，2停止定位，3销毁定位
     */
    public void controlLocation(int type) {
        // Values other than 1, 2 and 3 do nothing, and any exception from the location client is
        // swallowed, so callers get no sign of failure.
        try {
            if (null == locationClient) {
                return;
            }
            switch (type) {
                case 1:
                    if (null == locationClient) {
                        return;
                    }
                    locationClient.startLocation();
                    break;
                case 2:
                    if (null == locationClient) {
                        return;
                    }
                    locationClient.stopLocation();
                    break;
                case 3:
                    if (null != locationClient) {
                        locationClient.onDestroy();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the request body from the form values and uploaded media and posts it; a success
     * finishes the activity, so the screen closes once it is published.
     */
    public void submitFindInfo(int star, String title, String content, String id, String regionId, List<ImgVideoBean> resource) {
        try {
            ReleaseFindBody body = new ReleaseFindBody();
            body.setStar(star);
            // A null or empty title is sent as "", while content, id and regionId are passed as
            // given.
            body.setTitle(TextUtils.isEmpty(title) ? "" : title);
            body.setContent(content);
            body.setBusiness_id(id);
            body.setRegion_id(regionId);
            List<ReleaseFindBody.ResourceBean> imgAndVideo = new ArrayList<>();
            if (resource != null && resource.size() > 0) {
                for (int idx = 0; idx < resource.size(); idx++) {
                    ImgVideoBean image = resource.get(idx);
                    ReleaseFindBody.ResourceBean imageBean = new ReleaseFindBody.ResourceBean();
                    imageBean.setUrl(image.getKey());
                    // Each resource's url is the key that the upload set; media that is neither
                    // image nor video keeps its type unset but is still sent.
                    if (PictureMimeType.getMimeType(image.getMimeType()) == PictureMimeType.ofImage()) {
                        imageBean.setType("image");
                    } else if (PictureMimeType.getMimeType(image.getMimeType()) == PictureMimeType.ofVideo()) {
                        imageBean.setType("video");
                    }
                    imgAndVideo.add(imageBean);
                }
            }
            body.setResource(imgAndVideo);
            // The request runs on the io scheduler and is retried up to twice, 2 seconds apart;
            // the later subscribeOn to the main thread makes showLoading in doOnSubscribe run on
            // the UI thread, and doFinally hides the loading on success, error or disposal.
            mModel.requestSubmitFindInfo(body).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    mRootView.showLoading();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            mRootView.hideLoading();
                        }
                    }).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                @Override
                public void onNext(Response<BaseResponse<Object>> response) {
                    // Three outcomes: success toasts and closes the screen, an expired login opens
                    // the login screen and closes this one, and anything else toasts the server
                    // error or the fallback text.
                    if (ResponseUtils.isSuccess(response)) {
                        ToastUtils.showSuccessToast(mRootView.getContext(), "发布成功");
                        mRootView.getContext().finish();
                    } else {
                        if (ResponseUtils.isLoginOuter(response)) {
                            ResponseUtils.toLogin(true, mRootView.getContext());
                            mRootView.getContext().finish();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and subscribing land here; errors from the
            // request itself go to ErrorHandlerSubscriber.
            mRootView.hideLoading();
            ToastUtils.show(mRootView.getContext(), "网络开小差，请稍后再试");
        }
    }

    // 加载商家详情
    public void loadStoreDetail(String id) {
        // Threading and lifecycle binding come from applySchedulers; only a successful reply
        // reaches setStoreDetail, and any other reply shows an error toast.
        mModel.requestLoadStoreDetail(id)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<StoreDetailBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<StoreDetailBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.setStoreDetail(response.body().getData());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 上传尚未上传的图片视频
     */
    public void uploadPendingImages(final String token, List<ImgVideoBean> uploadMedia) {
        // Built once per process and kept static: 512 KB chunks, chunked upload above 1 MB, HTTPS,
        // and timeouts of 10 to connect and 60 for a response.
        if (uploadConfig == null) {
            uploadConfig = com.quataro.langya.http.ServerAddress.qiniuConfiguration(new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)
                    .useHttps(true)
                    .responseTimeout(60)
                    );
        }
        for (int i = 0; i < uploadMedia.size(); i++) {
            ImgVideoBean item = uploadMedia.get(i);
            // An item that already has a key was uploaded earlier and is skipped, so calling this
            // again uploads only what failed or is new; the index passed on is the item's place in
            // uploadMedia.
            if (!TextUtils.isEmpty(item.getKey())) {
                continue;
            }
            // 如果存在未上传成功的媒体资源，上传
            uploadImage(token, item.getPath(), i);
        }
    }

    /**
     * Merges a picker result into the grid, judged by the first item's type. A list of images
     * keeps the current video and replaces every image, since the picker was pre-seeded with the
     * current images. A video replaces the video and keeps the images.
     */
    public void onImagesSelected(List<LocalMedia> imgs) {
        if (items == null || imgs == null) {
            return;
        }
        ImgVideoBean vedioItem = null;
        List<ImgVideoBean> imageItem = new ArrayList<>();
        // An empty list matches neither branch, so the grid is reset to the two add slots [107,
        // 106] and the view receives a null video and no images.
        if (imgs.size() > 0 && PictureMimeType.getMimeType(imgs.get(0).getMimeType()) == PictureMimeType.ofImage()) {
            // 选择的是图片
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getItemType() == 109) {
                    vedioItem = (ImgVideoBean) items.get(index);
                }
            }
            for (int idx = 0; idx < imgs.size(); idx++) {
                if (PictureMimeType.getMimeType(imgs.get(idx).getMimeType()) == PictureMimeType.ofImage()) {
                    imageItem.add(CityUtils.toImgVideoBean(imgs.get(idx)));
                }
            }
        } else if (imgs.size() > 0 && PictureMimeType.getMimeType(imgs.get(0).getMimeType()) == PictureMimeType.ofVideo()) {
            // 选择的是视频
            vedioItem = CityUtils.toImgVideoBean(imgs.get(0));
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getItemType() == 108) {
                    imageItem.add((ImgVideoBean) items.get(index));
                }
            }
        }
        // The view gets the merged video and images before items is rebuilt with the same
        // video-first, images, add-slot order used by removeItem.
        mRootView.setImgVideoBeans(vedioItem, imageItem);
        // notify change
        items.clear();
        if (vedioItem != null) {
            items.add(vedioItem);
            items.addAll(imageItem);
            if (imageItem.size() < 8) {
                items.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 106;
                    }
                });
            }
        } else {
            items.addAll(imageItem);
            if (imageItem.size() < 9) {
                items.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 107;
                    }
                });
                items.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 106;
                    }
                });

            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 向七牛云申请token并上传
     */
    public void startUpload(List<ImgVideoBean> unUpload) {
        // The token is set to "" while the request runs, and a later success replaces it. The
        // loading shown here stays up on success and is hidden only by the error and failure
        // branches.
        if (TextUtils.isEmpty(token)) {
            // 如果没有七牛云token，申请，并上传
            token = "";
            Map<String, String> params = new HashMap<>();
            params.put("drive", "public");
            // Same threading as submitFindInfo: the request runs on io with up to two retries 2
            // seconds apart, while showLoading runs on the main thread.
            mModel.requestQiniuToken(params).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mRootView.showLoading();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        // Loading is not hidden here. On success it is left showing, and only the
                        // failure paths below hide it.
                        @Override
                        public void run() throws Exception {
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mRootView.hideLoading();
                        }
                    }).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<QiniuTokenBean>>>(errorHandler) {
                @Override
                public void onNext(Response<BaseResponse<QiniuTokenBean>> response) {

                    // A success stores the token and starts uploading the given list at once; an
                    // expired login closes the screen, and any other reply shows an error toast.
                    if (ResponseUtils.isSuccess(response)) {
                        setTokenAndUpload(response.body().getData().getToken(), unUpload);
                    } else if (ResponseUtils.isLoginOuter(response)) {
                        mRootView.hideLoading();
                        ResponseUtils.toLogin(true, mRootView.getContext());
                        mRootView.getContext().finish();
                    } else {
                        mRootView.hideLoading();
                        ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                    }
                }
            });
        } else {
            // 直接上传
            setTokenAndUpload(token, unUpload);
        }
    }

    /**
     * Collects type-108 entries in grid order as LocalMedia, which is the preview list and the
     * picker's pre-selection; a null or empty items gives an empty list.
     */
    public List<LocalMedia> getSelectedImages() {
        List<LocalMedia> localMedias = new ArrayList<LocalMedia>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity basicData = items.get(i);
                if (basicData.getItemType() == 108) {
                    ImgVideoBean basicData1 = (ImgVideoBean) basicData;
                    localMedias.add(basicData1);
                }
            }
        }
        return localMedias;
    }

    /**
     *
     * 开始定位
     */
    public void startLocation() {
        // 初始化定位
        if (locationClient == null) {
            // The client, its listener and its options are set up only on the first call; every
            // call then starts or restarts locating.
            locationClient = new AMapLocationClient(mRootView.getContext());
            // 设置定位回调监听
            locationClient.setLocationListener(locationListener);
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否只定位一次,默认为false
            locationOption.setOnceLocation(false);
            // Continuous mode with a fix every 10 * 1000 ms, that is every 10 seconds, so the
            // listener keeps firing until controlLocation stops it.
            locationOption.setInterval(10 * 1000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    /**
     * Same as getSelectedImages but for the type-109 video entry, which gives the video picker its
     * pre-selection.
     */
    public List<LocalMedia> getSelectedVideos() {
        List<LocalMedia> localMedias = new ArrayList<LocalMedia>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity basicData = items.get(i);
                if (basicData.getItemType() == 109) {
                    ImgVideoBean basicData1 = (ImgVideoBean) basicData;
                    localMedias.add(basicData1);
                }
            }
        }
        return localMedias;
    }

    /**
     * 清除token
     */
    public void clearToken() {
        // With the token cleared, the next startUpload requests a new token before uploading.
        token = null;
    }

    /**
     * Opens the image gallery with the 9 or 8 limit from getMaxImageCount and the current images
     * pre-selected; its result uses request code 188, which the other three pickers share.
     */
    public void openImagePicker() {
        // The getMaxImageCount call also seeds items when it is null, before getSelectedImages
        // reads it. PictureSelector 2.7 has no glideOverride(160, 160); its engine sizes thumbnails.
        PictureSelector.create(mRootView.getContext())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(getMaxImageCount())
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .setOutputCameraPath("/langya")
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(false)
                .isOpenClickSound(false)
                .selectionData(getSelectedImages())
                .minimumCompressSize(100)
                .forResult(188);
    }
    /**
     * Allows exactly one video of 3 to 60 seconds, pre-selected from the current video;
     * onImagesSelected replaces the old video with the one returned.
     */
    public void openVideoPicker() {
        PictureSelector.create(mRootView.getContext())
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(false)
                .isOpenClickSound(false)
                .selectionData(getSelectedVideos())
                .minimumCompressSize(100)
                .videoMaxSecond(60)
                .videoMinSecond(3)
                .recordVideoSecond(60)
                .forResult(188);
    }

    /**
     * Takes a single photo that is compressed and saved under /langya; its result comes back with
     * the shared request code 188.
     */
    public void openCameraImage() {
        PictureSelector.create(mRootView.getContext())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .setOutputCameraPath("/langya")
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(false)
                .isOpenClickSound(false)
                .selectionData(getSelectedImages())
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * Records one video of 3 to 60 seconds with the default picture style; its result also comes
     * back with request code 188.
     */
    public void openCameraVideo() {
        PictureSelector.create(mRootView.getContext())
                .openCamera(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isEnablePreviewAudio(false)
                .isCompress(true)
                .isOpenClickSound(false)
                .isPreviewEggs(false)
                .minimumCompressSize(100)
                .videoMaxSecond(60)
                .videoMinSecond(3)
                .recordVideoSecond(60)
                .forResult(188);
    }
}
