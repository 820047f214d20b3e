/*
 * Drives a form that posts a star rating, tags, text, spend figures and media for a sign-in
 * record: it loads the selectable labels, keeps a list of at most one picked video plus images
 * with add buttons, uploads files to Qiniu storage and submits the comment. All four picker
 * methods return results under request code 188, and setSelectedMedia turns such a result into a
 * rebuilt itemList. Uploading starts at requestTokenAndUpload, which fetches or reuses a token
 * before uploadImages starts one background thread for each file that has no key yet. Each thread
 * posts its storage key or failure on EventBus rather than to the presenter, and submitComment
 * sends each bean's key as the resource URL, so the keys must be in place before submitting.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.quataro.langya.R;
import com.quataro.langya.utils.GlideEngine;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.daka.CommentBody;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.CityUtils;
import com.quataro.langya.mvp.contract.CommentStoreContract;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.FlowCommentTagAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

/**
 * 条目类型：106 添加图片按钮，107 添加视频按钮，108 已选图片，109 已选视频
 */
@ActivityScope
public class CommentStorePresenter extends BasePresenter<CommentStoreContract.Model, CommentStoreContract.IView> {
    @Inject
    RxErrorHandler rxErrorHandler;

    @Inject
    Application application;

    @Inject
    ImageLoader appManager;

    @Inject
    AppManager integrationManager;

    @Inject
    FlowLayoutManager flowLayoutManager;
    /**
     * Label tags filled by the label request in bindListeners; flowTagAdapter is refreshed right
     * after they are appended.
     */
    @Inject
    List<CommentStoreLabelBean.TagBean> labelTags;

    @Inject
    FlowCommentTagAdapter flowTagAdapter;

    @Inject
    GridLayoutManager gridLayoutManager;

    /**
     * Backing list for the media grid, always rebuilt in one layout: with a video, the video
     * first, then images, then an add-image button (106) while fewer than 8 images; without a
     * video, images and then add-video (107) and add-image buttons while fewer than 9 images.
     */
    @Inject
    List<MultiItemEntity> itemList;

    @Inject
    CommentImgVideoAdapter imgVideoAdapter;

    /**
     * Cached upload token; null or empty means requestTokenAndUpload must fetch a new one, and
     * clearUploadToken resets it.
     */
    private String uploadToken;
    /**
     * Static so the static uploadToQiniu threads can read it; it is built once by the first
     * uploadImages call and then shared by every instance.
     */
    private static Configuration uploadConfig;

    /**
     * Copy of the list last passed to uploadWithToken; its indices are the positions that the
     * upload threads post back with each key.
     */
    private List<ImgVideoBean> selectedMedia;

    @Inject
    public CommentStorePresenter(CommentStoreContract.Model model, CommentStoreContract.IView rootView) {
        super(model, rootView);
    }

    /**
     * Runs on the view's ON_CREATE, so the label request and the grid click listeners are set up
     * once per screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        bindListeners();
    }

    private void bindListeners() {
        // Requests the labels for the current sign-in id; on success the tags are appended (not
        // replaced) and the whole payload is handed to the view for its stats.
        mModel.requestLoadCommentLabels(mRootView.getSignInId())
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<CommentStoreLabelBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<CommentStoreLabelBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getTag() != null) {
                                    labelTags.addAll(response.body().getData().getTag());
                                    flowTagAdapter.notifyDataSetChanged();
                                }
                                mRootView.showSignInStats(response.body().getData());
                            }
                        } else {
                            // A logged-out response clears the stored user and logs out before
                            // routing to the login screen; any other failure shows the server
                            // message or the fallback toast.
                            if (ResponseUtils.isLoginOuter(response)) {
                                UserManager.getInstance().setUserInfo((UserInfo) null);
                                LoginManager.getInstance().logout();

                                ResponseUtils.toLogin(true, mRootView.getContext());
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }
                });

        imgVideoAdapter.setOnItemClickListener(new ItemClickListener());

        // Child clicks matter only on picked items (108 image, 109 video); buttons and other kinds
        // are ignored.
        imgVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) imgVideoAdapter.getData().get(position);
                int type = item.getItemType();
                switch (type) {
                    case 108:
                    case 109:
                        ImgVideoBean imgVideoBean = (ImgVideoBean) item;
                        handleItemChildClick(view, position, imgVideoBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Handles taps inside a picked item: the picture opens a preview, the delete icon removes the
     * item; positions past the end of itemList are ignored.
     */
    private void handleItemChildClick(View view, int position, ImgVideoBean imgVideoBean) {
        if (position < itemList.size()) {
            switch (view.getId()) {
                case R.id.iv_image:
                    int type = PictureMimeType.getMimeType(imgVideoBean.getMimeType());
                    switch (type) {
                        // Image preview needs the index among images only, not among all items.
                        // Example: itemList [video, imgA, imgB, add] and a tap at 2 gives images
                        // [imgA, imgB], so previewPosition becomes 1.
                        case 1:
                            // 预览图片
                            List<ImgVideoBean> images = new ArrayList<>();
                            if (itemList != null && itemList.size() > 0) {
                                int previewPosition = position;
                                for (int i = 0; i < itemList.size(); i++) {
                                    MultiItemEntity item = itemList.get(i);
                                    if (item.getItemType() == 108) {
                                        ImgVideoBean bean = (ImgVideoBean) item;
                                        if (position == i) {
                                            previewPosition = images.size();
                                        }
                                        images.add(bean);
                                    }
                                }
                                position = previewPosition;
                            }
                            // getImages lists the same 108 items in the same order as the loop
                            // above, so the converted position lines up with it.
                            PictureSelector.create(mRootView.getContext())
                                    .themeStyle(R.style.picture_white_style)
                                    .openExternalPreview(position, getImages());
                            break;
                        // A video opens in PictureSelector's external player by its local path.
                        case 2:
                            // 预览视频
                            PictureSelector.create(mRootView.getContext()).externalPictureVideo(imgVideoBean.getPath());
                            break;
                    }
                    break;
                case R.id.iv_delete:
                    removeImgVideo(position);
                    break;
            }
        }
    }

    /**
     * Taps on the add buttons open the view's choose dialogs: 106 for pictures, 107 for video;
     * taps on picked items do nothing here. The SingleClick aspect wraps the handler.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @SingleClick
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            MultiItemEntity item = (MultiItemEntity) imgVideoAdapter.getData().get(position);
            int type = item.getItemType();
            switch (type) {
                case 106:
                    mRootView.getPicChooseDialog().show();
                    break;
                case 107:
                    mRootView.getVideoChooseDialog().show();
                    break;
            }
        }
    }

    /**
     * Deletes one grid entry, then re-sorts the remaining media into the standard layout so the
     * add buttons come back when space frees up.
     */
    private void removeImgVideo(int position) {
        itemList.remove(position);
        if (itemList != null) {
            List<ImgVideoBean> imgs = new ArrayList<>();
            ImgVideoBean videoBean = null;
            for (int i = 0; i < itemList.size(); i++) {
                int itemType = itemList.get(i).getItemType();
                if (itemType == 109) {
                    videoBean = (ImgVideoBean) itemList.get(i);
                } else if (itemType == 108) {
                    imgs.add((ImgVideoBean) itemList.get(i));
                }
            }

            // The view is told the remaining video (or null) and images before the list is
            // rebuilt, so it can mirror the media state.
            mRootView.updateMediaList(videoBean, imgs);

            itemList.clear();
            if (videoBean != null) {
                itemList.add(videoBean);
                itemList.addAll(imgs);
                // With a video, one slot is taken, so the add-image button stays while images < 8.
                // Example: video plus 7 images gives 9 entries with the button; at 8 images there
                // are 9 media and no button.
                if (imgs.size() < 8) {
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            } else {
                itemList.addAll(imgs);

                // Without a video, the add-video button is offered only alongside the add-image
                // button, and both vanish at 9 images, the same 9-media cap that getMaxSelectable
                // uses.
                if (imgs.size() < 9) {
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 107;
                        }
                    });
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            }
            imgVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a CommentBody from the form and the selected labels and posts it; the loading
     * indicator is hidden when the request ends, and also in the catch block if building or
     * subscribing throws.
     */
    public void submitComment(int star,
                              String comment,
                              String peopleNum,
                              String amount,
                              String avg,
                              List<ImgVideoBean> imgVideoBeans) {
        try {
            CommentBody body = new CommentBody();
            body.setSign_id(mRootView.getSignInId());
            body.setStar(star);
            body.setTag(flowTagAdapter.getSelectedLabels());
            body.setComment(comment);

            // Empty spend fields are sent as "0"; e.g. peopleNum "" becomes "0" while "3" passes
            // unchanged.
            peopleNum = TextUtils.isEmpty(peopleNum) ? "0" : peopleNum;
            amount = TextUtils.isEmpty(amount) ? "0" : amount;
            avg = TextUtils.isEmpty(avg) ? "0" : avg;

            body.setPeople_num(peopleNum);
            body.setAmount(amount);
            body.setAvg(avg);

            // Each media bean becomes a resource whose url is its upload key, so a bean whose
            // upload has not finished is sent with no key.
            List<CommentBody.ResourceBean> resourceBeans = new ArrayList<>();
            if (imgVideoBeans != null && imgVideoBeans.size() > 0) {
                for (int i = 0; i < imgVideoBeans.size(); i++) {
                    ImgVideoBean imgVideoBean = imgVideoBeans.get(i);
                    CommentBody.ResourceBean resourceBean = new CommentBody.ResourceBean();
                    resourceBean.setUrl(imgVideoBean.getKey());
                    // Only image and video kinds get a type; any other mime kind is added with the
                    // type left unset.
                    if (PictureMimeType.getMimeType(imgVideoBean.getMimeType()) == PictureMimeType.ofImage()) {
                        resourceBean.setType("image");
                    } else if (PictureMimeType.getMimeType(imgVideoBean.getMimeType()) == PictureMimeType.ofVideo()) {
                        resourceBean.setType("video");
                    }
                    resourceBeans.add(resourceBean);
                }
            }
            body.setResource(resourceBeans);
            // Retries up to 2 times, 2 seconds apart, on the IO thread, and delivers on the main
            // thread bound to the view's lifecycle.
            mModel.requestSubmitCommentInfo(body)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe(disposable -> {
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        mRootView.hideLoading();
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(rxErrorHandler) {
                        @Override
                        public void onNext(final Response<BaseResponse<Object>> response) {
                            // On success the app returns to the main route with CLEAR_TOP and this
                            // screen is finished, so the form cannot be sent twice from it.
                            if (ResponseUtils.isSuccess(response)) {
                                ToastUtils.showSuccessToast(mRootView.getContext(), "评论成功");
                                ARouter.getInstance().build("/app/squrabmainarouter/main")
                                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(mRootView.getContext());
                                mRootView.getContext().finish();
                            } else {
                                // A logged-out response sends the user to login and closes the
                                // screen; other failures only toast, so the form stays filled for
                                // another try.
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
            mRootView.hideLoading();
            ToastUtils.showToast(mRootView.getContext(), "网络开小差，请稍后再试");
        }
    }

    /**
     * Builds the shared upload Configuration on first use (512 KiB chunks, chunked above 1 MiB,
     * HTTPS, timeouts 10 and 60), then uploads only the beans whose key is empty.
     */
    public void uploadImages(String uploadToken, List<ImgVideoBean> imgVideoBeans) {
        if (uploadConfig == null) {
            uploadConfig = com.quataro.langya.http.ServerAddress.qiniuConfiguration(new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)
                    .useHttps(true)
                    .responseTimeout(60)
                    );
        }

        for (int i = 0; i < imgVideoBeans.size(); i++) {
            ImgVideoBean imgVideoBean = imgVideoBeans.get(i);
            // Beans that already have a key were uploaded before and are skipped; the index i, not
            // a filtered count, is passed so the event matches the list position.
            if (TextUtils.isEmpty(imgVideoBean.getKey())) {
                uploadToQiniu(uploadToken, imgVideoBean.getPath(), i);
            }
        }
    }

    /**
     * Merges a picker result into itemList. A result whose first entry is an image replaces all
     * images and keeps the current video; one whose first entry is a video replaces the video and
     * keeps the current images.
     */
    public void setSelectedMedia(List<LocalMedia> selectedList) {
        if (itemList != null && selectedList != null) {
            // An empty or other-kind result matches neither branch, leaving video null and images
            // empty, so the grid is reset to only the two add buttons.
            List<ImgVideoBean> imgs = new ArrayList<>();
            ImgVideoBean videoBean = null;
            //只可选择一张视频和多张图片
            if (selectedList.size() > 0 && PictureMimeType.getMimeType(selectedList.get(0).getMimeType()) == PictureMimeType.ofImage()) {
                for (int i = 0; i < itemList.size(); i++) {
                    int itemType = itemList.get(i).getItemType();
                    if (itemType == 109) {
                        videoBean = (ImgVideoBean) itemList.get(i);
                    }
                }

                for (int i = 0; i < selectedList.size(); i++) {
                    if (PictureMimeType.getMimeType(selectedList.get(i).getMimeType()) == PictureMimeType.ofImage()) {
                        imgs.add(CityUtils.toImgVideoBean(selectedList.get(i)));
                    }
                }
            } else if (selectedList.size() > 0 && PictureMimeType.getMimeType(selectedList.get(0).getMimeType()) == PictureMimeType.ofVideo()) {
                // Only the first entry is taken as the video, matching the one-video limit of
                // openVideoPicker.
                videoBean = CityUtils.toImgVideoBean(selectedList.get(0));
                for (int i = 0; i < itemList.size(); i++) {
                    int itemType = itemList.get(i).getItemType();
                    if (itemType == 108) {
                        imgs.add((ImgVideoBean) itemList.get(i));
                    }
                }
            }

            // The view gets the merged media first; the list is then rebuilt with the same layout
            // rules as removeImgVideo.
            mRootView.updateMediaList(videoBean, imgs);

            itemList.clear();
            if (videoBean != null) {
                itemList.add(videoBean);
                itemList.addAll(imgs);
                if (imgs.size() < 8) {
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            } else {
                itemList.addAll(imgs);

                if (imgs.size() < 9) {
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 107;
                        }
                    });
                    itemList.add(new MultiItemEntity() {
                        @Override
                        public int getItemType() {
                            return 106;
                        }
                    });
                }
            }
            imgVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the cached token when present; otherwise asks for one with drive=public, showing
     * loading on subscribe and hiding it only on error or a failed response, since success goes
     * straight on to the uploads.
     */
    public void requestTokenAndUpload(List<ImgVideoBean> finalImgVideoBeans) {
        // The token is set to "" at once, which still counts as empty, so a second call before the
        // reply arrives sends another request.
        if (TextUtils.isEmpty(uploadToken)) {
            uploadToken = "";
            Map<String, String> params = new HashMap<>();
            params.put("drive", "public");
            mModel.requestQiniuToken(params)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {

                    })
                    .doOnError(throwable -> {
                        mRootView.hideLoading();
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<QiniuTokenBean>>>(rxErrorHandler) {
                        @Override
                        public void onNext(final Response<BaseResponse<QiniuTokenBean>> response) {
                            // A successful token flows into uploadWithToken, which caches it for
                            // later calls.
                            if (ResponseUtils.isSuccess(response)) {
                                uploadWithToken(response.body().getData().getToken(), finalImgVideoBeans);
                            } else {
                                // A logged-out reply closes this screen after routing to login;
                                // other failures toast and leave the token empty, so the next call
                                // requests again.
                                if (ResponseUtils.isLoginOuter(response)) {
                                    mRootView.hideLoading();
                                    ResponseUtils.toLogin(true, mRootView.getContext());

                                    mRootView.getContext().finish();
                                } else {
                                    mRootView.hideLoading();
                                    ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                                }
                            }
                        }
                    });
        } else {
            uploadWithToken(uploadToken, finalImgVideoBeans);
        }
    }

    /**
     * Caches the token and copies the given beans into selectedMedia, reusing the list, before
     * starting the uploads on that copy.
     */
    private void uploadWithToken(String uploadToken, List<ImgVideoBean> imgVideoBeans) {
        this.uploadToken = uploadToken;
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<ImgVideoBean>();
        } else {
            selectedMedia.clear();
        }
        selectedMedia.addAll(imgVideoBeans);
        uploadImages(this.uploadToken, selectedMedia);
    }

    /**
     * Collects the picked images (108) in grid order; used to preselect them in the pickers and as
     * the preview source.
     */
    public List<LocalMedia> getImages() {
        List<LocalMedia> localMedias = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                MultiItemEntity item = itemList.get(i);
                if (item.getItemType() == 108) {
                    localMedias.add((ImgVideoBean) item);
                }
            }
        }
        return localMedias;
    }

    /**
     * Collects the picked video entries (109), at most one given the layout rules, to preselect it
     * in the video picker.
     */
    public List<LocalMedia> getVideos() {
        List<LocalMedia> localMedias = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                MultiItemEntity item = itemList.get(i);
                if (item.getItemType() == 109) {
                    localMedias.add((ImgVideoBean) item);
                }
            }
        }
        return localMedias;
    }

    /**
     * Forces the next requestTokenAndUpload to fetch a fresh token.
     */
    public void clearUploadToken() {
        uploadToken = null;
    }

    /**
     * Drops injected references on destroy after BasePresenter's own cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.integrationManager = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Returns how many images the picker may hold: 9 normally, 8 once a video is in itemList. A
     * null list is first replaced with the default two add buttons.
     */
    private int getMaxSelectable() {
        if (itemList == null) {
            itemList = new ArrayList<>();
            itemList.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 107;
                }
            });
            itemList.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 106;
                }
            });
        }

        int maxSelectable = 9;
        for (int i = 0; i < itemList.size(); i++) {
            int itemType = itemList.get(i).getItemType();
            if (itemType == 109) {
                maxSelectable = 8;
                break;
            }
        }

        return maxSelectable;
    }

    /**
     * Opens the gallery in multi-select mode for images only, capped by getMaxSelectable and
     * preselected with the current images, so the result contains the full new image set that
     * setSelectedMedia then takes as a replacement.
     */
    public void openImagePicker() {
        // PictureSelector 2.7 has no glideOverride(160, 160); its engine sizes thumbnails.
        PictureSelector.create(mRootView.getContext())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(getMaxSelectable())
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
                .selectionData(getImages())
                .minimumCompressSize(100)
                .forResult(188);
    }
    /**
     * Opens the gallery for one video of 3 to 60 seconds, preselected with the current video; the
     * result replaces that video in setSelectedMedia.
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
                .selectionData(getVideos())
                .minimumCompressSize(100)
                .videoMaxSecond(60)
                .videoMinSecond(3)
                .recordVideoSecond(60)
                .forResult(188);
    }

    /**
     * Captures one photo with the camera; the shared request code 188 means the result goes
     * through the same merge as a gallery pick.
     */
    public void openImageCamera() {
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
                .selectionData(getImages())
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * Records one video of 3 to 60 seconds with the default style; the result again arrives under
     * code 188.
     */
    public void openVideoCamera() {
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

    /**
     * Returns the lowercase text after the last dot, or "" when there is no dot or the name is
     * null. Example: "IMG.Final.JPG" gives "jpg".
     */
    public static String getFileExtension(String fileName) {
        if ((fileName != null) && (fileName.indexOf(".") != -1)) {
            String fileSuffix = fileName.substring(fileName
                    .lastIndexOf(".") + 1).trim().toLowerCase();
            return fileSuffix;
        } else {
            return "";
        }
    }

    /**
     * Uploads one file on a new thread and reports the outcome on EventBus, with no callback to
     * the caller; position identifies the file in the caller's list.
     */
    public static void uploadToQiniu(final String token, final String picFileName, int position) {
        new Thread() {
            private UploadManager uploadManager;
            private SimpleDateFormat dateFormat;

            @Override
            public void run() {
                // uploadManager is per thread, so each upload builds its own manager from the
                // shared uploadConfig.
                if (uploadManager == null) {
                    uploadManager = new UploadManager(uploadConfig);
                }
                dateFormat = new SimpleDateFormat("yyMMddHHmmss");// 设置日期格式
                // The storage key is the prefix plus an encoded mix of 3 random characters and a
                // second-resolution timestamp, plus the file's extension, so two files started in
                // the same second still differ by the random part.
                String key = "id_card/"
                        + DistanceFormatUtils.encode(DistanceFormatUtils.randomString(3)
                        + dateFormat.format(new Date()))
                        + "." + getFileExtension(picFileName);
                // The completion handler runs after the upload ends; null passes no extra upload
                // options.
                uploadManager.put(picFileName, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                try {
                                    if (info.isOK()) {
                                        Timber.e("qiniuyun : " + "Upload Success");
                                    } else {
                                        Timber.e("qiniuyun : " + "Upload Fail");
                                    }
                                    Timber.e("qiniuyun : " + key + ",\r\n "
                                            + info + ",\r\n " + res);
                                    String imgKey = null;
                                    Intent intent = new Intent();
                                    // A reply carrying both hash and key counts as success,
                                    // posting the position and key; otherwise the reply text is
                                    // posted as a failure.
                                    if (res.has("hash") && res.has("key")) {
                                        imgKey = res.getString("key");
                                        intent.putExtra("key_postion", position);
                                        intent.putExtra("key_qiniuyun_img_key", imgKey);
                                        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_SUCCESS"));
                                    } else {//七牛上传失败了
                                        intent.putExtra("imgisfail", res.toString());
                                        EventBus.getDefault().post(new EventMessage(intent, "KEY_Qiniu_SUBMIT_FAIL"));
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the reply still posts a failure
                                    // event, with an empty detail, so listeners are not left
                                    // waiting.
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
}
