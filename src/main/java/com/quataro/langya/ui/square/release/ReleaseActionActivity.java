/*
 * Lets the user compose and publish a post made of text, gallery images or video, or one voice
 * recording, plus an optional place chosen from nearby points of interest. initData restores a
 * draft saved under the key releaseActionBean, and the close and back handlers write it again, so
 * an unfinished post survives leaving the screen. Publishing runs checkUser, then publish, which
 * asks for an upload token (request 4353). handleMessage then uploads the audio, or the media one
 * by one, to Qiniu, collecting the returned keys in jsonArray, and uploadActionRequest posts them
 * (request 257). Users without the required status go through a price lookup (258) and a VIP or
 * coin payment dialog, or a certification prompt, and a confirmed payment re-enters publish.
 */
package com.quataro.langya.ui.square.release;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.ActionLocationBean;
import com.quataro.langya.bean.InfoPriceBean;
import com.quataro.langya.bean.ReleaseActionBean;
import com.quataro.langya.bean.ReleaseMediaBean;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.paypanel.PayConfig;
import com.quataro.langya.ui.paypanel.PayPanel;
import com.quataro.langya.ui.paypanel.PayUIConfig;
import com.quataro.langya.ui.square.release.audio.PlaybackControl;
import com.quataro.langya.ui.square.release.emoji.ActionUiHelper;
import com.quataro.langya.ui.square.release.image.FullyGridLayoutManager;
import com.quataro.langya.ui.square.release.image.ReleaseGridImageAdapter;
import com.quataro.langya.ui.square.release.location.LocationDialog;
import com.quataro.langya.ui.square.release.rule.ReleaseNoticeDialog;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.FileUtils;
import com.quataro.langya.utils.GlideEngine;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.view.voice.VoiceWaveView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import info.qualetro.simplehud.SimpleHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态页
 */
public class ReleaseActionActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, PayPanel.OnPayStateChangeListener {
    /**
     * Request code passed to Navigator.goVipForResult when the join-VIP dialog sends the user to
     * the VIP screen.
     */
    private static final int REQUEST_CODE_RELEASE_ACTION = 0x400;

    /**
     * Recording, storage and coarse location permissions, requested together only after the
     * release notice dialog is dismissed; the subscriber ignores whether they were granted.
     */
    private final static String[] PERMS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    @BindView(R.id.iv_public)
    TextView ivPublic;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.rl_emoji)
    LinearLayout mLlEmotion;
    @BindView(R.id.rl_voice)
    ViewGroup mLlVoice;
    @BindView(R.id.ll_Content)
    LinearLayout llContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_voice_delete)
    ImageView ivVoiceDelete;
    @BindView(R.id.ll_voice_layout)
    RelativeLayout llVoiceLayout;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.mVoiceWaveView)
    VoiceWaveView mVoiceWaveView;
    @BindView(R.id.tv_location_hint)
    TextView tvLocationHint;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.iv_location_delete)
    ImageView ivLocationDelete;
    /**
     * Position in mediaSelected of the file being uploaded now; publish resets it to 0 and the
     * image upload callback advances it until it reaches the list size.
     */
    private int uploadIndex;
    private ReleaseGridImageAdapter mAdapter;
    /**
     * Local path of the voice recording, set by the voice callback or restored from the draft. A
     * non-empty value stops the gallery from opening and makes publish upload the audio instead of
     * the grid items.
     */
    private String recordFilePath;
    private LocationDialog locationDialog;
    /**
     * Draft mirroring the editor state. It is serialized under the key releaseActionBean by the
     * close, back and successful-publish paths, and read back in initData.
     */
    private ReleaseActionBean releaseActionBean;
    //七牛文件上传管理器
    private UploadManager uploadManager;
    /**
     * Media picked by the user, uploaded by uploadMedia in list order and counted by isCanAction
     * and by the picker quotas.
     */
    private List<LocalMedia> mediaSelected = new ArrayList<>();
    /**
     * Set to 1 once any video is among the picks, which switches the picker to video-only mode
     * with no room left; onRemoveAllListener sets it back to 0.
     */
    private int selectedVideoNum = 0;
    /**
     * Snapshot of mediaSelected.size() taken just before the picker opens; it is 0 at construction
     * because the list starts empty, and it sets the remaining image quota 9 - selectedMediaNum.
     */
    private int selectedMediaNum = mediaSelected.size();
    //获取的七牛的token
    private String uptoken;
    //定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private ArrayList<PoiItem> pois;
    //播放工具类
    private PlaybackControl playbackControl;
    //七牛上传后文件的路径集合
    private JSONArray jsonArray = new JSONArray();
    /**
     * Place sent with the post; until a point is chosen it is an empty bean, and
     * uploadActionRequest passes its unset fields.
     */
    private ActionLocationBean actionLocationBean = new ActionLocationBean();
    //解锁价格数据
    private List<InfoPriceBean> mInfoPriceBeans;
    //解锁付款的工具类
    private PayPanel payPanel;
    /**
     * List written into the draft on close or back. After initData and after each picker result it
     * is the same object as mediaSelected; onRemoveItemListener replaces it with the list the
     * adapter reports.
     */
    private List<LocalMedia> mediaSelectedTemp = new ArrayList<>();

    @Override
    protected void initViewBefore(Bundle savedInstanceState) {
        super.initViewBefore(savedInstanceState);
        // The payment panel is created before the views exist, and onResume and onDestroy forward
        // those lifecycle steps to it.
        payPanel = PayPanel.init(this);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_action);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        //请求读写权限，录音权限，定位权限
        new Handler().postDelayed(() -> {
            ReleaseNoticeDialog releaseNoticeDialog = new ReleaseNoticeDialog(this);
            releaseNoticeDialog.show();
            releaseNoticeDialog.setOnDismissListener(dialogInterface -> {
                RxPermissions rxPermission = new RxPermissions(ReleaseActionActivity.this);
                rxPermission.request(PERMS)
                        .subscribe(aBoolean -> {

                        });
            });
        }, 500);
        // ActionUiHelper wires the text box, emoji panel, voice panel and keyboard button
        // together; the voice callback below is where a finished recording enters this screen.
        ActionUiHelper actionUiHelper = ActionUiHelper.with(this);
        actionUiHelper.bindContentLayout(llContent)
                .bindBottomLayout(bottomLayout)
                .bindEditText(etContent)
                .bindEmojiLayout(mLlEmotion)
                .bindEmojiButton(ivEmoji)
                .bindVoiceLayout(mLlVoice)
                .bindVoiceButton(ivVoice)
                .bindVoiceSelectedListener((recordDuration, recordPath) -> {
                    // A finished recording shows the playable bar with its length, e.g. a duration
                    // of 12 shows as 12s, and fills the draft's audio fields.
                    recordFilePath = recordPath;
                    layoutVoice.setVisibility(View.VISIBLE);
                    tvVoiceTime.setText(recordDuration + "s");
                    // This is a fixed decorative bar pattern, not derived from the recording. The
                    // restore path in initData repeats it. The bars of an earlier recording (or
                    // of the restored one) are cleared first.
                    mVoiceWaveView.setDuration(200);
                    mVoiceWaveView.clear();
                    mVoiceWaveView.addHeader(4);
                    mVoiceWaveView.addHeader(14);
                    mVoiceWaveView.addBody(27);
                    mVoiceWaveView.addBody(17);
                    mVoiceWaveView.addBody(38);
                    mVoiceWaveView.addBody(91);
                    mVoiceWaveView.addBody(38);
                    mVoiceWaveView.addBody(24);
                    mVoiceWaveView.addBody(8);
                    mVoiceWaveView.addBody(60);
                    mVoiceWaveView.addBody(38);
                    mVoiceWaveView.addBody(14);
                    mVoiceWaveView.addBody(8);
                    mVoiceWaveView.addBody(27);
                    mVoiceWaveView.addBody(17);
                    mVoiceWaveView.addBody(38);
                    mVoiceWaveView.addBody(91);
                    mVoiceWaveView.addBody(38);
                    mVoiceWaveView.addFooter(4);
                    mVoiceWaveView.addFooter(2);
                    // Duration and path go into the draft at once, so a later close or back keeps
                    // the recording without further steps.
                    releaseActionBean.setAudioDuration(String.valueOf(recordDuration));
                    releaseActionBean.setAudio(recordFilePath);
                    // With recordFilePath now non-empty, isCanAction enables publishing even when
                    // the text box is empty.
                    isCanAction();
                })
                .bindSoftBoard(ivKeyboard)
                .bindEmojiData();

        //配置图片选择的recyclerView滑动方向，item距离
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four columns, with 8 dp converted to pixels as the spacing between grid cells.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        // The adapter reports taps on its add tile and removals through onAddPicClickListener,
        // which keeps the picker quota and mediaSelectedTemp in step with the grid.
        mAdapter = new ReleaseGridImageAdapter(this, onAddPicClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a grid item previews it. A mime type of 2 means video, which plays from the
        // Android Q copy path when one exists and otherwise from the original path; anything else
        // opens the image pager at the tapped position.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String mimeType = media.getMimeType();
                //预览点击状态，2 为视频
                if (PictureMimeType.getMimeType(mimeType) == 2) {
                    //预览视频
                    PictureSelector.create(ReleaseActionActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                } else {
                    //预览图片
                    PictureSelector.create(ReleaseActionActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            }
        });
        // The saved draft is loaded under the same key the close, back and publish handlers write;
        // when nothing comes back a fresh bean is used.
        releaseActionBean = (ReleaseActionBean) FileUtils.readObjectFromLocal(this, "releaseActionBean");
        if (releaseActionBean == null) {
            releaseActionBean = new ReleaseActionBean();
        }
        //显示返回的文本内容
        etContent.setText(releaseActionBean.getContent());
        // The stored place is adopted either way, so its coordinates are published, but it is only
        // shown when its address is non-empty.
        if (releaseActionBean.getActionLocationBean() != null) {
            actionLocationBean = releaseActionBean.getActionLocationBean();
            if (actionLocationBean.getAddress() != null && !TextUtils.isEmpty(actionLocationBean.getAddress())) {
                tvLocationHint.setVisibility(View.GONE);
                llLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(actionLocationBean.getAddress());
            }
        }
        // Restoring media also clears the static ActionUiHelper.isCanSelectAudio flag, which keeps
        // a voice recording from being added next to the restored media.
        if (releaseActionBean.getLocalMedia() != null && releaseActionBean.getLocalMedia().size() > 0) {
            ActionUiHelper.isCanSelectAudio = false;
            for (int i = 0; i < releaseActionBean.getLocalMedia().size(); i++) {
                ReleaseMediaBean releaseMediaBean = releaseActionBean.getLocalMedia().get(i);
                // LocalMedia is rebuilt field by field from the serializable ReleaseMediaBean. The
                // argument order must match the ReleaseMediaBean constructor calls in the close
                // and back handlers.
                // The draft keeps no date added, so 0 is passed for it.
                LocalMedia media = LocalMedia.parseLocalMedia(releaseMediaBean.getId(), releaseMediaBean.getPath(),
                        releaseMediaBean.getRealPath(), releaseMediaBean.getFileName(), releaseMediaBean.getParentFolderName(),
                        releaseMediaBean.getDuration(), releaseMediaBean.getChooseModel(), releaseMediaBean.getMimeType(),
                        releaseMediaBean.getWidth(), releaseMediaBean.getHeight(), releaseMediaBean.getSize(), releaseMediaBean.getBucketId(), 0L);
                mediaSelected.add(media);
                // A single restored video is enough to put the grid into single-item video mode,
                // the same rule MyResultCallback applies to fresh picks.
                if (media.getMimeType().contains("video")) {
                    selectedVideoNum = 1;
                    mAdapter.setSelectMax(1);
                }
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter receives the same list object that mediaSelected refers to, and then
            // redraws.
            mAdapter.setList(mediaSelected);
            mAdapter.notifyDataSetChanged();
        }
        // From here on mediaSelectedTemp is the same list object as mediaSelected, so picker
        // appends are visible through both.
        mediaSelectedTemp = mediaSelected;
        recordFilePath = releaseActionBean.getAudio();
        // The audio restore draws the same bar pattern as the voice callback but without the
        // clear() call, and it leaves the draft's audio fields as they were loaded.
        if (recordFilePath != null && !TextUtils.isEmpty(recordFilePath)) {
            layoutVoice.setVisibility(View.VISIBLE);
            tvVoiceTime.setText(releaseActionBean.getAudioDuration() + "s");
            mVoiceWaveView.setDuration(200);
            mVoiceWaveView.addHeader(4);
            mVoiceWaveView.addHeader(14);
            mVoiceWaveView.addBody(27);
            mVoiceWaveView.addBody(17);
            mVoiceWaveView.addBody(38);
            mVoiceWaveView.addBody(91);
            mVoiceWaveView.addBody(38);
            mVoiceWaveView.addBody(24);
            mVoiceWaveView.addBody(8);
            mVoiceWaveView.addBody(60);
            mVoiceWaveView.addBody(38);
            mVoiceWaveView.addBody(14);
            mVoiceWaveView.addBody(8);
            mVoiceWaveView.addBody(27);
            mVoiceWaveView.addBody(17);
            mVoiceWaveView.addBody(38);
            mVoiceWaveView.addBody(91);
            mVoiceWaveView.addBody(38);
            mVoiceWaveView.addFooter(4);
            mVoiceWaveView.addFooter(2);
        }
        // Run once after restoring, so the publish button matches the draft; it also copies
        // non-empty text back into the draft.
        isCanAction();
        //初始化定位
        initLocate();
        //定位数据显示
        locationDialog = new LocationDialog(this);
        // Choosing a place stores it as city·title, e.g. city A and title B give A·B, with
        // latitude and longitude as strings. Clearing it detaches it from the draft and swaps in
        // an empty working bean.
        locationDialog.setLocationSelectListener((poiItem, isSelectAddress) -> {
            if (isSelectAddress) {
                tvLocationHint.setVisibility(View.GONE);
                llLocation.setVisibility(View.VISIBLE);
                actionLocationBean.setAddress(poiItem.getCityName() + "·" + poiItem.getTitle());
                actionLocationBean.setLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                actionLocationBean.setLng(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                tvLocation.setText(poiItem.getCityName() + "·" + poiItem.getTitle());
                releaseActionBean.setActionLocationBean(actionLocationBean);
            } else {
                tvLocationHint.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.GONE);
                releaseActionBean.setActionLocationBean(null);
                actionLocationBean = new ActionLocationBean();
            }
            isCanAction();
        });
        //实例化七牛上传工具
        uploadManager = new UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration());
        //本地自定义通知刷新adapter
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each text edit re-evaluates isCanAction, which toggles the publish button and copies
        // non-empty trimmed text into the draft.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanAction();
            }
        });
    }

    @OnClick({R.id.iv_public,
            R.id.iv_close,
            R.id.iv_voice_delete,
            R.id.iv_image,
            R.id.ll_voice_layout,
            R.id.iv_location_delete,
            R.id.tv_location,
            R.id.tv_location_hint})
    public void onClick(View view) {
        // Taps that ClickController reports as too quick after the previous one are dropped for
        // every view bound here.
        if (ClickController.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_public:
                //校验用户身份后发布
                checkUser();
                break;
            case R.id.iv_close:
                // The save prompt only appears when there is something to keep: text, media,
                // audio, or a shown place. Otherwise the draft is wiped and the screen closes
                // directly.
                if (isCanAction() || llLocation.getVisibility() == View.VISIBLE) {
                    NiceDialog.init()
                            .setLayoutId(R.layout.dialog_release_save_tip)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                    holder.setText(R.id.dialogTextContentTextView, "保留此次编辑?");
                                    holder.setOnClickListener(R.id.dialogTextCancelTextView, v -> {
                                        // Discard empties every draft field and allows audio again
                                        // before saving, so the next visit starts blank.
                                        releaseActionBean.setAudio("");
                                        releaseActionBean.setAudioDuration("");
                                        releaseActionBean.setContent("");
                                        releaseActionBean.setLocalMedia(null);
                                        releaseActionBean.setActionLocationBean(null);
                                        ActionUiHelper.isCanSelectAudio = true;
                                        FileUtils.saveObjectToLocal(ReleaseActionActivity.this, "releaseActionBean", releaseActionBean);
                                        dialog.dismiss();
                                        finish();
                                    });
                                    holder.setOnClickListener(R.id.dialogTextConfirmTextView, v -> {
                                        // Keep converts each LocalMedia to a ReleaseMediaBean,
                                        // with the argument order that the restore in initData
                                        // reads back; a null or empty list stores null.
                                        if (mediaSelectedTemp != null && mediaSelectedTemp.size() != 0) {
                                            List<ReleaseMediaBean> releaseMediaBeanList = new ArrayList<>();
                                            for (int i = 0; i < mediaSelectedTemp.size(); i++) {
                                                LocalMedia localMedia = mediaSelectedTemp.get(i);
                                                ReleaseMediaBean releaseMediaBean = new ReleaseMediaBean(localMedia.getId(), localMedia.getPath(), localMedia.getRealPath(), localMedia.getFileName(),
                                                        localMedia.getParentFolderName(), localMedia.getDuration(), localMedia.getChooseModel(), localMedia.getMimeType(), localMedia.getWidth(), localMedia.getHeight(), localMedia.getSize(), localMedia.getBucketId());
                                                releaseMediaBeanList.add(releaseMediaBean);
                                            }
                                            releaseActionBean.setLocalMedia(releaseMediaBeanList);
                                        } else {
                                            releaseActionBean.setLocalMedia(null);
                                        }
                                        // Text is saved trimmed; audio and place are already in
                                        // the draft from their own handlers.
                                        releaseActionBean.setContent(etContent.getText().toString().trim());
                                        FileUtils.saveObjectToLocal(ReleaseActionActivity.this, "releaseActionBean", releaseActionBean);
                                        dialog.dismiss();
                                        finish();
                                    });
                                }
                            })
                            .show(getSupportFragmentManager());
                } else {
                    releaseActionBean.setAudio("");
                    releaseActionBean.setAudioDuration("");
                    releaseActionBean.setContent("");
                    releaseActionBean.setLocalMedia(null);
                    releaseActionBean.setActionLocationBean(null);
                    ActionUiHelper.isCanSelectAudio = true;
                    FileUtils.saveObjectToLocal(this, "releaseActionBean", releaseActionBean);
                    finish();
                }
                break;
            case R.id.iv_voice_delete:
                // Deleting audio stops any playback, hides the bar and clears the draft's audio
                // path and duration, so a saved draft won't restore the recording.
                recordFilePath = null;
                layoutVoice.setVisibility(View.GONE);
                tvVoiceTime.setText("");
                if (playbackControl != null) {
                    playbackControl.stop();
                    mVoiceWaveView.stop();
                }
                isCanAction();
                releaseActionBean.setAudioDuration("");
                releaseActionBean.setAudio(recordFilePath);
                break;
            case R.id.iv_image:
                // With a recording present the gallery is not opened, so audio and gallery media
                // are not combined from this side.
                if (recordFilePath != null && !TextUtils.isEmpty(recordFilePath)) {
                    ToastUtil.show(this, "不支持音频和其他媒体同时上传哦~");
                    break;
                }
                // Picker mode follows the current picks. With a video it is video-only and both
                // quotas are 0 (1 - 1). With images it is images only with 9 - count left, e.g. 3
                // picked leaves 6. With none it is all types, 9 images and 1 video.
                selectedMediaNum = mediaSelected.size();
                if (selectedVideoNum == 1) {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .isOpenStyleCheckNumMode(true)
                            .isWithVideoImage(false)
                            .maxSelectNum(0)
                            .maxVideoSelectNum(1 - selectedVideoNum)
                            .theme(R.style.picture_pack_style)
                            .forResult(new MyResultCallback(mAdapter));
                } else {
                    if (selectedMediaNum > 0) {
                        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .isOpenStyleCheckNumMode(true)
                                .isWithVideoImage(false)
                                .maxSelectNum(9 - selectedMediaNum)
                                .maxVideoSelectNum(1 - selectedVideoNum)
                                .theme(R.style.picture_pack_style)
                                .forResult(new MyResultCallback(mAdapter));
                    } else {
                        PictureSelector.create(this).openGallery(PictureMimeType.ofAll())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .isOpenStyleCheckNumMode(true)
                                .maxSelectNum(9 - selectedMediaNum)
                                .maxVideoSelectNum(1 - selectedVideoNum)
                                .theme(R.style.picture_pack_style)
                                .forResult(new MyResultCallback(mAdapter));
                    }
                }
                break;
            case R.id.ll_voice_layout:
                // PlaybackControl is created on the first tap and reused; its finish callback
                // stops the wave animation when playback ends on its own.
                if (playbackControl == null) {
                    playbackControl = new PlaybackControl(this);
                    playbackControl.setMediaPlayingFinishListener(() -> mVoiceWaveView.stop());
                }
                // Each tap toggles between playing and stopped, keeping the wave animation in step
                // with the sound.
                if (playbackControl.isPlaying()) {
                    playbackControl.stop();
                    mVoiceWaveView.stop();
                } else {
                    playbackControl.play();
                    mVoiceWaveView.start();
                }
                break;
            case R.id.tv_location:
            case R.id.tv_location_hint:
                // Each time the dialog opens it gets the latest POI list; a tap while it is
                // already showing does nothing.
                if (!locationDialog.isShowing()) {
                    locationDialog.show();
                    locationDialog.setLocationData(pois);
                }
                break;
        }
    }

    private void checkUser() {
        // The rights check depends on gender. A user whose gender equals the male tag needs a
        // non-empty vip_at; anyone else needs a non-empty identification_at. Each allowed path
        // shows the loading HUD and calls publish.
        UserInfoEntity userInfoEntity = UserCacheUtil.getUserInfo();
        if (TextUtils.equals(userInfoEntity.getGender(), getString(R.string.tag_male))) {
            //男性,判断会员
            boolean isVip = !TextUtils.isEmpty(userInfoEntity.getVip_at());
            if (isVip) {
                //会员直接发布
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                publish();
            } else {
                //需要支付
                //获取支付配置
                mHttpModeBase.xGet(258, "info/price", null, false);
            }
        } else {
            //女性
            boolean isCer = !TextUtils.isEmpty(userInfoEntity.getIdentification_at());
            if (isCer) {
                //实名认证,直接提交
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                publish();
            } else {
                //未实名认证
                NiceDialog.init().setLayoutId(R.layout.layout_tips_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_indent_btn, v -> {
                                    dialog.dismiss();
                                    Navigator.goCertificationActivity(v.getContext());
                                });
                                holder.setText(R.id.txt_dialog_content, "女性用户认证后,可以免费发布动态");
                                holder.setText(R.id.txt_dialog_title, "发布动态");
                            }
                        }).setOutCancel(true).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * 发布动态需要先获取七牛token
     * 再上传文件
     * 最后发布数据
     */
    private void publish() {
        // jsonArray is rebuilt on each publish, so entries from an earlier attempt are not sent
        // again.
        jsonArray = new JSONArray();
        // When a recording exists only the audio is uploaded; the token reply (4353) repeats this
        // same check to choose between uploadVoice and uploadMedia.
        if (recordFilePath != null && !TextUtils.isEmpty(recordFilePath)) {
            //获取七牛上传token
            mHttpModeBase.xGet(4353, "upload/token", UrlUtils.qiniu_token("public"), false);
        } else {
            if (mediaSelected != null && mediaSelected.size() > 0) {
                uploadIndex = 0;
                //获取七牛上传token
                mHttpModeBase.xGet(4353, "upload/token", UrlUtils.qiniu_token("public"), false);
            } else {
                //直接发布
                uploadActionRequest();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean handleMessage(Message message) {
        JSONObject dataJsonObjct;
        switch (message.what) {
            case 4353:
                //获取七牛token
                try {
                    // The token is read from data.token. A non-success code only hides the HUD,
                    // and a parse error hides it and shows a retry toast.
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        dataJsonObjct = jsonObject.optJSONObject("data");
                        uptoken = dataJsonObjct.optString("token");
                        if (recordFilePath != null && !TextUtils.isEmpty(recordFilePath)) {
                            uploadVoice();
                        } else {
                            if (mediaSelected != null && mediaSelected.size() > 0) {
                                uploadMedia();
                            }
                        }
                    } else {
                        SimpleHUD.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SimpleHUD.dismiss();
                    ToastUtil.show(mContext, "获取上传凭证失败，请重试");
                }
                break;
            case 257:
                // 提交动态返回json数据解析
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    // A successful post wipes the saved draft the same way Discard does, then
                    // closes; a non-success code leaves the screen and the draft as they are.
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        releaseActionBean.setAudio("");
                        releaseActionBean.setAudioDuration("");
                        releaseActionBean.setContent("");
                        releaseActionBean.setLocalMedia(null);
                        releaseActionBean.setActionLocationBean(null);
                        ActionUiHelper.isCanSelectAudio = true;
                        FileUtils.saveObjectToLocal(this, "releaseActionBean", releaseActionBean);
                        ToastUtil.show(mContext, "发布成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                //请求解锁支付价格
                try {
                    // Loading is hidden before parsing, so a malformed reply still clears it.
                    hideLoading();
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // The price list is kept for getPublishDynamicPrice, which both the VIP
                        // dialog label and the payment panel read.
                        mInfoPriceBeans = FastJsonTools.getPersons(jsonObject.optString("data"), InfoPriceBean.class);
                        //显示解锁会员提示框
                        showJoinVipDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
        }
        return false;
    }

    /**
     * Offers two ways on: joining VIP opens the VIP screen for a result, and the coin button,
     * labelled with the publish price, opens the payment panel. Touches outside do not close the
     * dialog, so only its close button or a choice dismisses it.
     */
    private void showJoinVipDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_vip_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_delete, v -> {
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.txt_vip_dialog_btn, v -> {
                            dialog.dismiss();
                            Navigator.goVipForResult(ReleaseActionActivity.this, REQUEST_CODE_RELEASE_ACTION, true);
                        });
                        int price = getPublishDynamicPrice();
                        holder.setText(R.id.txt_vip_dialog_coin, String.format(getString(R.string.format_chat_unlock_money), price));
                        holder.setOnClickListener(R.id.txt_vip_dialog_coin, v -> {
                            dialog.dismiss();
                            showRechargeDialog();
                        });
                        holder.setText(R.id.txt_vip_dialog_btn, getString(R.string.text_join_vip_publish));
                        holder.setText(R.id.txt_vip_dialog_content, getString(R.string.text_publish_dynamic));
                        holder.getView(R.id.txt_vip_dialog_dest).setVisibility(View.GONE);
                        holder.getView(R.id.txt_vip_dialog_content).setVisibility(View.VISIBLE);
                    }
                })
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    //获取发布动态需要的价格
    private int getPublishDynamicPrice() {
        // Scans for the entry keyed publish_dynamic and parses its value, e.g. value 30 yields 30;
        // no match yields 0. mInfoPriceBeans must already have been filled by message 258, and a
        // non-numeric value throws NumberFormatException.
        for (InfoPriceBean mInfoPriceBean : mInfoPriceBeans) {
            if (TextUtils.equals(mInfoPriceBean.getKey(), "publish_dynamic")) {
                return Integer.parseInt(mInfoPriceBean.getValue());
            }
        }
        return 0;
    }

    private void showRechargeDialog() {
        // A one-time coin payment for the publish item; on CONFIRM, onPayStateChanged starts
        // publish.
        int mPayCoin = getPublishDynamicPrice();
        PayConfig config = new PayConfig.Builder()
                .payCoin(mPayCoin)
                .payItem(PayConfig.PayItem.PUBLISH_DYNAMIC)
                .payType(PayConfig.PayType.ONCE)
                .build();
        PayUIConfig uiConfig = new PayUIConfig.Builder()
                .confirmText(getString(R.string.text_pay_confirm))
                .build();
        payPanel.configPay(config)
                .configUI(uiConfig)
                .listener(this);
        payPanel.open(getSupportFragmentManager());
    }

    /**
     * 九宫格选择的图片和视频上传
     */
    private void uploadMedia() {
        // One item is uploaded per call, and the next starts from the completion callback, so
        // files go up strictly one after another in list order.
        if (uploadIndex < mediaSelected.size()) {
            // The real path is preferred, with path as the fallback when it is empty. The name
            // falls back to the last path segment, e.g. /sdcard/DCIM/a.jpg gives a.jpg.
            String fileName = mediaSelected.get(uploadIndex).getFileName();
            String filePath = mediaSelected.get(uploadIndex).getRealPath();
            if (TextUtils.isEmpty(filePath)) {
                filePath = mediaSelected.get(uploadIndex).getPath();
            }
            //没设置fileName默认使用文件名称
            if (TextUtils.isEmpty(fileName))
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            //上传的资源和key值
            String mfileName = TimeFormatUtils.INSTANCE.getFileTimeDir(new Date())
                    .concat("/")
                    .concat(String.valueOf(System.currentTimeMillis()))
                    .concat(UUID.randomUUID().toString().replaceAll("-", ""))
                    .concat(fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
            // The key s returned on completion is what the post stores as this item's path.
            uploadManager.put(filePath, mfileName, uptoken, (s, responseInfo, jsonObject) -> {
                if (responseInfo.isOK()) {
                    //资源判断上传图片或视频完成
                    if (mediaSelected.get(uploadIndex).getMimeType().contains("video")) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("type", 2);
                            jsonObject1.put("path", s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject1);
                        uploadActionRequest();
                    } else {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("type", 1);
                            jsonObject1.put("path", s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject1);
                        uploadIndex++;
                        if (uploadIndex < mediaSelected.size()) {
                            uploadMedia();
                        } else {
                            uploadActionRequest();
                        }
                    }
                } else {
                    // A failed upload hides the HUD and ends the chain, so no post request is sent
                    // for this attempt.
                    SimpleHUD.dismiss();
                    ToastUtil.show(this, "上传图片视频文件失败");
                }
            }, new UploadOptions(null, mediaSelected.get(uploadIndex).getMimeType(), true, null, null));
        }
    }

    /**
     * 音频文件上传
     */
    private void uploadVoice() {
        // The key joins the user id and the current millis, e.g. user 42 at 1000 gives
        // square_42_1000temp.m4a.
        String mfileNmae = "square_" + UserCacheUtil.getId() + "_" + System.currentTimeMillis() + "temp.m4a";
        //上传文件
        uploadManager.put(recordFilePath, mfileNmae, uptoken, (s, responseInfo, jsonObject) -> {
            if (responseInfo.isOK()) {
                //文件上传成功
                //上传文件信息到后台
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // Audio is entry type 3, the only entry in the array, and the post follows at
                    // once.
                    jsonObject1.put("type", 3);
                    jsonObject1.put("path", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject1);
                uploadActionRequest();
            } else {
                SimpleHUD.dismiss();
                ToastUtil.show(this, "上传音频文件失败");
            }
        }, new UploadOptions(null, "audio/mp4a-latm", true, null, null));
    }

    /**
     * 发布动态请求
     */
    private void uploadActionRequest() {
        // Sends the collected type and path entries with the place and the trimmed text; a
        // text-only post sends an empty array, and the reply arrives as message 257.
        SimpleHUD.dismiss();
        mHttpModeBase.xPost(257, "dynamic", UrlUtils.publicAction(jsonArray, actionLocationBean.getLat(), actionLocationBean.getLng(),
                actionLocationBean.getAddress(), etContent.getText().toString().trim()), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the annotated views and the click handler after the base onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Adapter callbacks: the add tile opens the picker, and removals update the quota state and
     * the list that a saved draft uses.
     */
    private ReleaseGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ReleaseGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //添加图片点击事件
            selectedMediaNum = mediaSelected.size();
            if (selectedVideoNum == 1) {
                PictureSelector.create(ReleaseActionActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isOpenStyleCheckNumMode(true)
                        .isWithVideoImage(false)
                        .maxSelectNum(0)
                        .maxVideoSelectNum(1 - selectedVideoNum)
                        .theme(R.style.picture_pack_style)
                        .forResult(new MyResultCallback(mAdapter));
            } else {
                if (selectedMediaNum > 0) {
                    PictureSelector.create(ReleaseActionActivity.this).openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .isOpenStyleCheckNumMode(true)
                            .isWithVideoImage(false)
                            .maxSelectNum(9 - selectedMediaNum)
                            .maxVideoSelectNum(1 - selectedVideoNum)
                            .theme(R.style.picture_pack_style)
                            .forResult(new MyResultCallback(mAdapter));
                } else {
                    PictureSelector.create(ReleaseActionActivity.this).openGallery(PictureMimeType.ofAll())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .isOpenStyleCheckNumMode(true)
                            .maxSelectNum(9 - selectedMediaNum)
                            .maxVideoSelectNum(1 - selectedVideoNum)
                            .theme(R.style.picture_pack_style)
                            .forResult(new MyResultCallback(mAdapter));
                }
            }
        }

        @Override
        public void onRemoveItemListener(List<LocalMedia> otherList) {
            // The adapter hands over the remaining items, and this becomes the list that close or
            // back saves; mediaSelected itself is not reassigned here.
            mediaSelectedTemp = otherList;
        }

        @Override
        public void onRemoveAllListener() {
            // Removing the last item leaves video mode, hides the grid and allows audio again.
            selectedVideoNum = 0;
            mRecyclerView.setVisibility(View.GONE);
            ActionUiHelper.isCanSelectAudio = true;
            isCanAction();
            releaseActionBean.setLocalMedia(null);
            // While mediaSelectedTemp is still the same object as mediaSelected, this clear() also
            // empties mediaSelected.
            mediaSelectedTemp.clear();
        }
    };

    /**
     * Receives picker results. The adapter is held weakly for the list refresh, while the quota
     * calls go through the mAdapter field.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<ReleaseGridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(ReleaseGridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // The limit returns to 9 and drops to 1 as soon as one video is found in the result.
            mAdapter.setSelectMax(9);
            if (result != null && result.size() > 0) {
                for (LocalMedia localMedia : result) {
                    if (localMedia.getMimeType().contains("video")) {
                        selectedVideoNum = 1;
                        mAdapter.setSelectMax(1);
                        break;
                    }
                }
                // A non-empty result blocks audio and is appended after the existing picks. A null
                // or empty result leaves the list alone but the grid is still refreshed.
                ActionUiHelper.isCanSelectAudio = false;
                mediaSelected.addAll(result);
                mRecyclerView.setVisibility(mediaSelected.size() > 0 ? View.VISIBLE : View.GONE);
            }
            // Pointing the temp list back at mediaSelected makes a saved draft follow the full
            // list again after any earlier removal.
            mediaSelectedTemp = mediaSelected;
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(mediaSelected);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
            isCanAction();
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onPayStateChanged(PayPanel.PayState payState) {
        // Only CONFIRM reacts, starting the same publish path that a VIP or certified user takes;
        // other states are ignored.
        switch (payState) {
            case CONFIRM:
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                publish();
                break;
        }
    }

    //初始化定位
    private void initLocate() {
        // A single battery-saving fix with address data, no location cache and a 10000 ms HTTP
        // timeout; the result arrives in onLocationChanged.
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(10000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix only shows a toast. Error code 0 means success and starts the POI search; any
        // other code only shows a toast.
        if (aMapLocation == null) {
            ToastUtil.show(this, "初始化定位出错，请重试！");
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            // Empty keyword and type, 20 results per page, bounded to a radius of 10000 around the
            // fix; results come back in onPoiSearched.
            PoiSearch.Query query = new PoiSearch.Query("", "");
            query.setPageSize(20);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 10000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } else {
            ToastUtil.show(this, "获取位子失败，请重试！");
        }
    }

    //定位成功后poi列表获得的返回结果，可以用来作为定位选取地址的列表数据
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only the item list is kept. A null result leaves the previous list in place, and the
        // result code is not checked.
        if (poiResult == null) {
            return;
        }
        pois = poiResult.getPois();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same save prompt as the close button, but both choices end through the base back
        // behaviour instead of finish().
        if (isCanAction() || llLocation.getVisibility() == View.VISIBLE) {
            NiceDialog.init()
                    .setLayoutId(R.layout.dialog_release_save_tip)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            holder.setText(R.id.dialogTextContentTextView, "保留此次编辑?");
                            holder.setOnClickListener(R.id.dialogTextCancelTextView, v -> {
                                releaseActionBean.setAudio("");
                                releaseActionBean.setAudioDuration("");
                                releaseActionBean.setContent("");
                                releaseActionBean.setLocalMedia(null);
                                releaseActionBean.setActionLocationBean(null);
                                ActionUiHelper.isCanSelectAudio = true;
                                FileUtils.saveObjectToLocal(ReleaseActionActivity.this, "releaseActionBean", releaseActionBean);
                                dialog.dismiss();
                                ReleaseActionActivity.super.onBackPressed();
                            });
                            holder.setOnClickListener(R.id.dialogTextConfirmTextView, v -> {
                                if (mediaSelectedTemp != null && mediaSelectedTemp.size() != 0) {
                                    List<ReleaseMediaBean> releaseMediaBeanList = new ArrayList<>();
                                    for (int i = 0; i < mediaSelectedTemp.size(); i++) {
                                        LocalMedia localMedia = mediaSelectedTemp.get(i);
                                        ReleaseMediaBean releaseMediaBean = new ReleaseMediaBean(localMedia.getId(), localMedia.getPath(), localMedia.getRealPath(), localMedia.getFileName(),
                                                localMedia.getParentFolderName(), localMedia.getDuration(), localMedia.getChooseModel(), localMedia.getMimeType(), localMedia.getWidth(), localMedia.getHeight(), localMedia.getSize(), localMedia.getBucketId());
                                        releaseMediaBeanList.add(releaseMediaBean);
                                    }
                                    releaseActionBean.setLocalMedia(releaseMediaBeanList);
                                } else {
                                    releaseActionBean.setLocalMedia(null);
                                }
                                releaseActionBean.setContent(etContent.getText().toString().trim());
                                FileUtils.saveObjectToLocal(ReleaseActionActivity.this, "releaseActionBean", releaseActionBean);
                                dialog.dismiss();
                                ReleaseActionActivity.super.onBackPressed();
                            });
                        }
                    })
                    .show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the payment panel, the location client and the broadcast receiver before the
        // base onDestroy.
        payPanel.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    private boolean isCanAction() {
        // Publish is enabled first and disabled only when there is no text, no media and no audio;
        // a shown place alone does not count. Non-empty trimmed text is written into the draft, so
        // emptying the box does not change the draft's text here.
        ivPublic.setEnabled(true);
        if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
            releaseActionBean.setContent(etContent.getText().toString().trim());
            return true;
        } else {
            if (mediaSelected != null && mediaSelected.size() > 0) {
                return true;
            } else {
                if (recordFilePath != null && !TextUtils.isEmpty(recordFilePath)) {
                    return true;
                } else {
                    ivPublic.setEnabled(false);
                    return false;
                }
            }
        }
    }

    /**
     * 图片视频预览删除通知
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // A preview deletion that carries extras removes that grid position; one without
            // extras sets the select max to 1.
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览图片删除事件
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                } else {
                    mAdapter.setSelectMax(1);
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Playback and the wave animation stop whenever the screen leaves the foreground.
        if (playbackControl != null) {
            playbackControl.stop();
            mVoiceWaveView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the payment panel.
        payPanel.onResume();
    }
}
