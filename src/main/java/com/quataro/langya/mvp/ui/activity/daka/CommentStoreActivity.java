/*
 * A screen for writing a store comment. Dagger supplies the presenter, adapters and layout
 * managers, and initData hands them to CommentStoreView and registers the activity as its
 * listener. The view's callbacks then fill the private score and text fields. Picked media go to
 * the presenter through onActivityResult, and updateMediaList rebuilds mediaList. Each upload
 * result arrives as an EventBus event that writes a key onto the matching mediaList entry. The
 * submit button and the last upload success both end in submit(), which either sends the comment
 * or starts the uploads.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.di.component.DaggerCommentStoreComponent;
import com.quataro.langya.mvp.contract.CommentStoreContract;
import com.quataro.langya.mvp.presenter.CommentStorePresenter;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.FlowCommentTagAdapter;
import com.quataro.langya.mvp.ui.widget.CommentStoreView;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.langya.mvp.ui.widget.VideoChooseDialog;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * Started through ARouter with a "sign_in_id" extra, which the companion injector copies into
 * signInId.
 */
@Route(path = "/app/squrabdakaarouter/commentstore")
public class CommentStoreActivity extends HBaseActivity<CommentStorePresenter> implements CommentStoreContract.IView, CommentStoreView.CommentStoreListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.comment_store_view)
    CommentStoreView commentStoreView;

    /**
     * Exposed through getSignInId and never changed by this class after injection.
     */
    @Autowired(name = "sign_in_id")
    String signInId;
    @Inject
    ImageLoader imageLoader;
    @Inject
    List<CommentStoreLabelBean.TagBean> tagList;
    @Inject
    FlowLayoutManager flowLayoutManager;
    @Inject
    FlowCommentTagAdapter flowTagAdapter;

    @Inject
    GridLayoutManager gridLayoutManager;
    @Inject
    List<MultiItemEntity> adapterItems;
    @Inject
    CommentImgVideoAdapter imgVideoAdapter;

    private PicChooseDialog picChooseDialog;
    private VideoChooseDialog videoChooseDialog;

    /**
     * Starts at 10 and is overwritten with the star score by onStarScoreChanged. It is passed as
     * the first argument to submitComment.
     */
    private int maxImageCount = 10;
    /**
     * Set only by the CommentStoreView callbacks: content from onCommentChanged, title from
     * onPeopleNumChanged, storeId from onAmountChanged and tag from onAvgChanged. Each field stays
     * null until its callback fires.
     */
    private String content, title, storeId, tag;

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        toolbarTitle.setText("写评论");
        // Hands the injected layout managers and adapters to the custom view, which owns both
        // recycler lists.
        commentStoreView.setupRecyclerViews(flowLayoutManager, flowTagAdapter, gridLayoutManager, imgVideoAdapter);
        // Without this listener the score and text changes never reach the fields that submit()
        // sends.
        commentStoreView.setiCommentStoreListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommentStoreComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    /**
     * 显示门店信息
     *
     * @param storeBean 信息
     */
    @Override
    public void showSignInStats(CommentStoreLabelBean storeBean) {
        // This local variable shadows the content field, so showing store stats leaves the comment
        // text untouched. For example, a total of 12 with a sign count of 3 gives
        // "已有12人打卡（已打卡3次）", and a sign count of 0 gives "已有12人打卡".
        String content =
                storeBean.getSign_count() > 0 ?
                        "已有" + storeBean.getTotal_sign_count() + "人打卡（已打卡" + storeBean.getSign_count() + "次）" :
                        "已有" + storeBean.getTotal_sign_count() + "人打卡";
        commentStoreView.setStoreInfo(storeBean.getName(), content);
    }

    /**
     * 更新界面mediaList数据源
     *
     * @param videoBean 单个视频
     * @param images    多张图片
     */
    @Override
    public void updateMediaList(ImgVideoBean videoBean, List<ImgVideoBean> images) {
        // Clears and reuses the existing list, so each call replaces entries instead of appending
        // them.
        if(mediaList == null){
            mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }
        // The video, when present, is added first and the images follow. The "key_postion" in
        // upload events indexes into this order.
        if(videoBean != null)
            mediaList.add(videoBean);
        if(images != null && images.size() > 0)
            mediaList.addAll(images);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_comment_store;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onStarScoreChanged(int starScore) {
        maxImageCount = starScore;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onAmountChanged(String amount) {
        storeId = amount;
    }

    @Override
    public void onCommentChanged(String comment) {
        content = comment;
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    public void onPeopleNumChanged(String peopleNum) {
        title = peopleNum;
    }

    @Override
    public void onAvgChanged(String avg) {
        tag = avg;
    }

    @Override
    public String getSignInId() {
        return signInId;
    }

    /**
     * Null until updateMediaList runs. submit() sends the comment only when every entry has a
     * non-empty key.
     */
    private List<ImgVideoBean> mediaList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are handled. Other codes only reach
        // super.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
            }
            // The presenter receives the raw LocalMedia list. mediaList itself changes only
            // through updateMediaList.
            mPresenter.setSelectedMedia(selectList);
        }
    }

    // 七牛上传结果：成功时记下文件 key，全部上传完后提交
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage event) {
        String messageTag = event.getMessageTag();
        // Both tags are compared ignoring case.
        if ("KEY_Qiniu_SUBMIT_SUCCESS".equalsIgnoreCase(messageTag)) {
            Intent intent = event.getIntent();
            // A missing extra gives -1, and so does a position outside the list. The bounds check
            // then skips the key write, but completion is still checked.
            int position = intent.getIntExtra("key_postion", -1);
            String mediaKey = intent.getStringExtra("key_qiniuyun_img_key");
            if (mediaList != null && position >= 0 && position < mediaList.size())
                mediaList.get(position).setKey(mediaKey);
            // Runs after every success, so only the last one triggers submit. With 3 entries, the
            // first two successes leave the third key empty and nothing is sent. The third success
            // submits.
            if (allImagesUploaded()) {
                submit();
            }
        } else if ("KEY_Qiniu_SUBMIT_FAIL".equalsIgnoreCase(messageTag)) {
            // On failure the loading indicator is dismissed and the presenter's upload token is
            // cleared. The message from "imgisfail" is shown only when non-empty.
            dismissLoading();
            mPresenter.clearUploadToken();
            if (event.getIntent() != null) {
                String msg = event.getIntent().getStringExtra("imgisfail");
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.show(mActivity, msg);
            }
        }
    }

    /**
     * Returns true when mediaList is null or empty, so a comment with no media counts as fully
     * uploaded and is sent at once.
     */
    private boolean allImagesUploaded() {
        boolean bol = true;
        if (mediaList != null)
            for (int i = 0; i < mediaList.size(); i++) {
                if (TextUtils.isEmpty(mediaList.get(i).getKey())) {
                    bol = false;
                    break;
                }
            }

        return bol;
    }

    private void submit() {
        if (allImagesUploaded()) {
            // The star score stored in maxImageCount, the four text fields and the keyed media
            // list go to the presenter together.
            mPresenter.submitComment(maxImageCount, content, title, storeId, tag, mediaList);
        } else {
            if (mediaList != null && mediaList.size() > 0) {
                // The loop breaks at the first entry without a key, so requestTokenAndUpload runs
                // once with the whole list, not once per missing entry.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (TextUtils.isEmpty(mediaList.get(i).getKey())) {
                        if (mediaList == null)
                            mediaList = new ArrayList<>();
                        mPresenter.requestTokenAndUpload(mediaList);
                        break;
                    }
                }
            }
        }
    }


    @SingleClick
    @OnClick({R.id.fl_toolbar_left, R.id.sll_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            case R.id.sll_submit:
                // The submit button takes the same path as the final upload success. The first tap
                // with unuploaded media starts the uploads, and sending waits for their events.
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public PicChooseDialog getPicChooseDialog() {
        // Created on first request and reused afterwards. The listener sends camera and gallery
        // choices to the presenter.
        if (picChooseDialog == null) {
            picChooseDialog = new PicChooseDialog(mActivity);
            picChooseDialog.setOnChoosePicListener(new PicChooseDialog.PicChooseListener() {
                @Override
                public void onTakePhoto() {
                    mPresenter.openImageCamera();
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
        // Created lazily like the picture dialog, and it routes the video camera and video picker
        // choices to the presenter.
        if (videoChooseDialog == null) {
            videoChooseDialog = new VideoChooseDialog(mActivity);
            videoChooseDialog.setOnChooseVideoListener(new VideoChooseDialog.VideoChooseListener() {
                @Override
                public void onTakeVideo() {
                    mPresenter.openVideoCamera();
                }

                @Override
                public void onChooseVideo() {
                    mPresenter.openVideoPicker();
                }
            });
        }
        return videoChooseDialog;
    }
}
