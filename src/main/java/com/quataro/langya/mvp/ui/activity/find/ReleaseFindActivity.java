/*
 * Runs the screen where a user writes and posts a feed entry: content text, an optional title,
 * images or a video, an optional linked store, and a star rating. The embedded ReleaseFindView
 * reports each edit through listener callbacks, which fill the fields here. The presenter sends
 * back location, store details and the media list through the View contract methods. Submitting
 * first checks the content, then posts at once if every media item already has an upload key;
 * otherwise it starts the upload, and each upload-success event stores its key and submits again
 * once no key is missing. Location work is started in onStart, paused in onPause and ended in
 * onDestroy through controlLocation codes 1, 2 and 3.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.di.component.DaggerReleaseFindComponent;
import com.quataro.langya.mvp.contract.ReleaseFindContract;
import com.quataro.langya.mvp.presenter.ReleaseFindPresenter;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.langya.mvp.ui.widget.ReleaseFindView;
import com.quataro.langya.mvp.ui.widget.VideoChooseDialog;
import com.quataro.uilibs.DialogUtils;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

/**
 * ARouter path other screens use to open this activity.
 */
@Route(path = "/app/squrabfindarouter/releasefind")
public class ReleaseFindActivity extends HBaseActivity<ReleaseFindPresenter>
        implements ReleaseFindContract.View, ReleaseFindView.ReleaseFindListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @Inject
    ImageLoader imageLoader;
    @BindView(R.id.release_find_view)
    ReleaseFindView release_find_view;
    @Inject
    RxPermissions rxPermissions;
    private PicChooseDialog picChooseDialog;
    private VideoChooseDialog videoChooseDialog;

    @Inject
    GridLayoutManager gridLayoutManager;
    @Inject
    List<MultiItemEntity> dataList;
    @Inject
    CommentImgVideoAdapter commentAdapter;

    /**
     * Media list in post order, with the video (if any) at index 0 and then the images; an entry
     * with an empty key has not been uploaded yet, and the list stays null until setImgVideoBeans
     * first runs.
     */
    private List<ImgVideoBean> imgVideoBeans;
    /**
     * Passed as the first argument of submitFindInfo; it starts at 10 and is replaced by whatever
     * rating onStarRatingChanged reports.
     */
    private int releaseType = 10;

    private String topic;
    private String content;
    /**
     * Id of the linked store; it is set by setStoreDetail, and null means the post carries no
     * store.
     */
    private String storeId;
    /**
     * Filled only by setLocation; an empty regionId or a zero coordinate counts as "no location
     * yet" in onAboutStoreClick.
     */
    private String regionId;
    private double latitude;
    private double longitude;

    @BindView(R.id.sll_submit)
    ShadowLinearLayout sllSubmit;

    /**
     * Stops at the first item with an empty key; a null or empty list counts as fully uploaded, so
     * a post without media goes straight to submission.
     */
    private boolean allImagesUploaded() {
        boolean allUploaded = true;
        if (imgVideoBeans != null) {
            for (int i = 0; i < imgVideoBeans.size(); i++) {
                ImgVideoBean bean = imgVideoBeans.get(i);
                if (TextUtils.isEmpty(bean.getKey())) {
                    allUploaded = false;
                    break;
                }
            }
        }
        return allUploaded;
    }

    /**
     * Runs from the submit button and again from onEvent after the last upload finishes. Content
     * that is null or empty, or shorter than 5 characters (for example "abcd", length 4), only
     * shows a toast and stops.
     */
    private void submitRelease() {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mActivity, "请输入你要发布的动态内容");
            return;
        } else if (content.length() < 5) {
            ToastUtils.showShort(mActivity, "字数不足5字无法发布");
            return;
        }

        //没有图片或图片都已上传时直接提交动态，否则先上传图片
        if (allImagesUploaded()) {
            mPresenter.submitFindInfo(releaseType, topic, content, storeId, regionId, imgVideoBeans);
        } else {
            // The first item with no key triggers a single startUpload call that is handed the
            // whole list, and the loop then breaks, so one tap never starts more than one upload.
            if (imgVideoBeans != null && imgVideoBeans.size() > 0) {
                for (int i = 0; i < imgVideoBeans.size(); i++) {
                    ImgVideoBean bean = imgVideoBeans.get(i);
                    if (TextUtils.isEmpty(bean.getKey())) {
                        if (imgVideoBeans == null) {
                            imgVideoBeans = new ArrayList<ImgVideoBean>();
                        }
                        //上传图片到七牛云，成功会调用下面onEvent
                        mPresenter.startUpload(imgVideoBeans);
                        break;
                    }
                }
            }
        }

    }


    @OnClick({R.id.fl_toolbar_left, R.id.sll_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.fl_toolbar_left:
                finish();
                break;
            //提交按钮
            case R.id.sll_submit:
                submitRelease();
                break;
        }
    }

    //点击搜索
    @Override
    public void onAboutStoreClick() {
        // The search needs a region and both coordinates, so a tap does nothing until setLocation
        // has supplied non-zero values; request code 102 is matched again in onActivityResult.
        if (TextUtils.isEmpty(regionId) || latitude == 0d || longitude == 0d) {
            return;
        }
        ARouter.getInstance().build("/app/squrabfindarouter/searchstore")
                .withString("lat", String.valueOf(latitude))
                .withString("lng", String.valueOf(longitude))
                .withString("region_id", regionId)
                .navigation(mActivity, 102);
    }


    /**
     * 点击取消店铺关联
     */
    @Override
    public void onDeleteClick() {
        // With the id cleared, the next submitFindInfo call passes null for the store.
        storeId = null;
    }


    /**
     * Skips the presenter call when the id is null or empty, for example when the search result
     * had no store_id extra.
     */
    private void loadStoreDetail(String storeId) {
        if (!TextUtils.isEmpty(storeId))
            mPresenter.loadStoreDetail(storeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 188 carries PictureSelector media, and 102
        // carries the store picked in the search screen started by onAboutStoreClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }

                    // The presenter receives the raw selection; this activity's media list changes
                    // only when the presenter calls setImgVideoBeans.
                    mPresenter.onImagesSelected(selectList);
                    break;
                case 102:
                    // 搜索店铺结果回调
                    String stoid = data.getStringExtra("store_id");
                    loadStoreDetail(stoid);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Code 2 is sent while the screen is paused; onStart sends 1 again when it becomes
        // visible.
        mPresenter.controlLocation(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.controlLocation(1);
    }

    @Override
    public void onDestroy() {
        // Code 3 is sent before super.onDestroy so the presenter is still reachable during
        // base-class teardown.
        mPresenter.controlLocation(3);
        super.onDestroy();
    }

    @Override
    public void onStarRatingChanged(int rating) {
        // The reported rating is stored unchanged and becomes the release type sent on submit.
        releaseType = rating;
    }

    /**
     * 接收七牛云图片上传结果
     *
     * @param message message
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage message) {
        // Only two tags are handled, success and failure; any other message on this tag is
        // ignored.
        String tag = message.getMessageTag();
        if ("KEY_Qiniu_SUBMIT_SUCCESS".equalsIgnoreCase(tag)) {//上传图片成功
            Intent intent = message.getIntent();

            // The position defaults to -1 when the extra is missing. With a list of 3, any
            // position outside 0 to 2 is ignored, but the completion check below still runs.
            int image_postion = intent.getIntExtra("key_postion", -1);
            String key = intent.getStringExtra("key_qiniuyun_img_key");
            if (imgVideoBeans != null && image_postion >= 0 && image_postion < imgVideoBeans.size()) {
                ImgVideoBean r = imgVideoBeans.get(image_postion);
                r.setKey(key);
            }
            // Every success event checks the whole list. With three images, only the event that
            // fills the last empty key finds them all set, and submitRelease then posts.
            if (allImagesUploaded()) {//全部图片上传完成，开始发动态
                submitRelease();
            }
        } else if ("KEY_Qiniu_SUBMIT_FAIL".equalsIgnoreCase(tag)) {//上传图片失败
            // On failure the spinner is hidden and the presenter's token is cleared; keys received
            // before the failure stay in imgVideoBeans.
            dismissLoading();
            mPresenter.clearToken();
            if (message.getIntent() != null) {
                String title = message.getIntent().getStringExtra("imgisfail");
                String content = message.getIntent().getStringExtra("info");
                // Shows the failure title and info in a dialog with a "查看" button and a cancel
                // button, and also toasts the title when it is non-empty.
                DialogUtils.createDialog(mActivity, title, content, "查看"
                        , ContextCompat.getColor(mActivity, R.color.app_blue_color_3), new View.OnClickListener() {
                            @SingleClick
                            @Override
                            public void onClick(View v) {

                            }
                        }, mActivity.getResources().getString(R.string.cancel)
                        , ContextCompat.getColor(mActivity, R.color.app_text_content_color_2), null, true, true).show();
                if (!TextUtils.isEmpty(title)) {
                    ToastUtils.showShort(mActivity, title);
                }
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_release_find;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields and the presenter; initData relies on imageLoader,
        // gridLayoutManager and commentAdapter already being set.
        DaggerReleaseFindComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        toolbarTitle.setText("发动态");
        // The listener must be registered so that title, content, rating and store events from the
        // view reach this activity.
        release_find_view.setiReleaseFindListener(this);
        release_find_view.setupRecyclerView(imageLoader, gridLayoutManager, commentAdapter);
    }

    @Override
    public PicChooseDialog getPicChooseDialog() {//获取图片选择对话框
        // Built on first request and reused; taking a photo or picking one is handed to the
        // presenter.
        if (picChooseDialog == null) {
            picChooseDialog = new PicChooseDialog(mActivity);
            picChooseDialog.setOnChoosePicListener(new PicChooseDialog.PicChooseListener() {

                @Override
                public void onTakePhoto() {
                    mPresenter.openCameraImage();
                }

                @Override
                public void onChoosePhoto() {
                    mPresenter.openImagePicker();
                }
            });
        }
        return picChooseDialog;
    }

    @Override
    public VideoChooseDialog getVideoChooseDialog() {
        if (videoChooseDialog == null) {
            videoChooseDialog = new VideoChooseDialog(mActivity);
            videoChooseDialog.setOnChooseVideoListener(new VideoChooseDialog.VideoChooseListener() {

                @Override
                public void onTakeVideo() {
                    mPresenter.openCameraVideo();
                }

                @Override
                public void onChooseVideo() {
                    mPresenter.openVideoPicker();
                }
            });
        }
        return videoChooseDialog;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    /**
     * The presenter calls this with the current location, which onAboutStoreClick needs before it
     * can open the search.
     */
    @Override
    public void setLocation(String regionId, double latitude, double longitude) {
        this.regionId = regionId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onTitleChanged(String title) {
        this.topic = title;
    }

    @Override
    public void onContentChanged(String content) {
        this.content = content;
    }

    @Override
    public void setImgVideoBeans(ImgVideoBean videoBean, List<ImgVideoBean> imgBeans) {
        // Keeps the same list instance and refills it, with the video first, so upload positions
        // in onEvent index into this order.
        if (imgVideoBeans == null) {
            imgVideoBeans = new ArrayList<>();
        } else {
            imgVideoBeans.clear();
        }

        if (videoBean != null) {
            imgVideoBeans.add(videoBean);
        }

        if (imgBeans != null && imgBeans.size() > 0) {
            imgVideoBeans.addAll(imgBeans);
        }
    }

    @Override
    public void setStoreDetail(StoreDetailBean storeDetail) {
        // The numeric id is kept as a string for submitFindInfo, and the view is given the detail
        // to display.
        storeId = String.valueOf(storeDetail.getId());
        release_find_view.setStoreDetailBean(storeDetail);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }
}
