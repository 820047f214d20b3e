/*
 * Shows the cached user's own posts in a paged, pull-to-refresh list, rendering each as text plus
 * an image grid, a video cover or a voice clip. Network calls go out through mHttpModeBase with
 * request codes 257 (load a page), 258 (toggle like) and 259 (delete); their JSON replies come
 * back in handleMessage, switched on those same codes. mList is kept as a mirror of the adapter
 * rows so that positions captured on click can index it when the reply arrives. One
 * PlaybackControl, together with lastVoiceId and lastVoiceVoiceWaveView, makes sure only one voice
 * clip plays at a time across all rows. The share dialog and the delete sheet each stash the
 * target item or position in a field before the user chooses an action.
 */
package com.quataro.langya.ui.mine.follow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lqr.emoji.MoonUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.bean.SquareCommentBean;
import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.thirdparty.util.ShareUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.square.release.audio.PlaybackControl;
import com.quataro.langya.ui.square.square.ImageAdapter;
import com.quataro.langya.ui.square.square.image.SquareImageDecoration;
import com.quataro.langya.ui.square.square.share.ShareDialog;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.view.voice.VoiceWaveView;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.yalantis.ucrop.util.ScreenUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class MyDynamicActivity extends BaseActivity {

    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Holds the same rows as the adapter: set on page 1, appended on later pages, and trimmed on
     * delete. It is indexed by positions taken from getAdapterPosition, so it must stay in the
     * same order as adapter.getData().
     */
    private List<UserDetailsBean.DynamicLimitBean> mList = new ArrayList<>();
    /**
     * Every row draws its avatar, nickname and gender from this cached user rather than from the
     * item, because the list only contains this user's posts.
     */
    private UserInfoEntity userInfo;
    public BaseQuickAdapter<UserDetailsBean.DynamicLimitBean, BaseViewHolder> adapter;
    private ShareDialog shareDialog;
    private ClipData clipData;
    private ClipboardManager clipboardManager;
    private ShareUtils shareUtils;
    /**
     * Set by share() before the share dialog opens; the dialog callbacks only receive a position,
     * so they read the item from here.
     */
    private UserDetailsBean.DynamicLimitBean mCurrentItem;
    /**
     * Adapter position of the row whose more menu was opened; the 259 delete reply removes this
     * index from both mList and the adapter.
     */
    private int mCurrentposition;
    /**
     * Wave view of the clip started most recently, kept so it can be stopped when a different clip
     * starts or when the activity stops.
     */
    private VoiceWaveView lastVoiceVoiceWaveView;
    private List<ResourceBean> mImageList = new ArrayList<>();

    @Override
    protected void initViewBefore(Bundle savedInstanceState) {
        // Read here so that userInfo is already set when convert binds the first row.
        userInfo = UserCacheUtil.getUserInfo();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_dynamic);
    }

    @Override
    public void initView() {
        // Must come before setAdapter, because it creates shareDialog, shareUtils and
        // playbackControl, which the row click listeners use.
        initWidget();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);

        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; handleMessage sees page greater than 1 and appends the
                // reply instead of replacing the list.
                page++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the 257 handler clear mList and replace the adapter data
                // rather than append to it.
                page = 1;
                initData();
            }
        });
        setAdapter();

    }

    @Override
    public void initData() {
        // Requests the current page, passing page and 20 to build the query; the reply arrives in
        // handleMessage under code 257.
        mHttpModeBase.xGet(257, "user/dynamic/" + UserCacheUtil.getId(), UrlUtils.userdynamic(page, 20), false);
    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<UserDetailsBean.DynamicLimitBean, BaseViewHolder>(R.layout.layout_dynamic_recycler_item) {

            @Override
            protected void convert(BaseViewHolder holder, UserDetailsBean.DynamicLimitBean item) {
                TextView txt_content = holder.getView(R.id.txt_content);
                if (!StringUtils.isEmpty(item.getContent())) {
                    txt_content.setVisibility(View.VISIBLE);
                    MoonUtils.identifyFaceExpressionAndATags(mContext, txt_content, item.getContent(), 0);
                } else {
                    // Clears the text as well as hiding the view, so a recycled view does not keep
                    // the previous item's content.
                    txt_content.setText("");
                    txt_content.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(item.getLocation())){
                    holder.getView(R.id.ll_location).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.ll_location).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_location,item.getLocation());
                }
                ImageView headView = holder.getView(R.id.iv_head);
                // Loads the avatar with a circular crop on every bind; it comes from the cached
                // user, not the item.
                Glide.with(headView).load(userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headView);
                holder.setText(R.id.tv_nickname,userInfo.getNickname());
                ImageView genderImageView = holder.getView(R.id.iv_gender);
                // Any gender value other than the female tag string, including null, shows the
                // male icon.
                if (TextUtils.equals(getString(R.string.tag_female),userInfo.getGender())){
                    genderImageView.setImageResource(R.mipmap.icon_mine_female);
                }else{
                    genderImageView.setImageResource(R.mipmap.icon_mine_male);
                }
                holder.setOnClickListener(R.id.tv_share, view -> {
                    share(item);
                });
                // The 1000L multiplier makes the product long, so a seconds-sized value cannot
                // overflow int before it is formatted.
                holder.setText(R.id.txt_time, TimeFormatUtils.INSTANCE.formatTime(item.getCreated_at()*1000L));
                holder.setText(R.id.tv_preferences,""+item.getZan_count());
                holder.setText(R.id.tv_msg,""+item.getComment_count());
                TextView tv_preferences = holder.getView(R.id.tv_preferences);
                Drawable drawableLeft;
                if (item.getIs_zan() == 0) {
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_unlike);
                } else {
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_like);
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic minimum size is set first.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tv_preferences.setCompoundDrawables(drawableLeft, null, null, null);
                tv_preferences.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick filters repeated taps, so a double tap does not send two
                        // praise requests that would toggle the like twice.
                        if (ClickController.isFastClick()) {
                            return;
                        }
                        // The position is read at tap time rather than bind time because rows can
                        // shift after binding, for example after a delete. The 258 reply uses it
                        // to find which entry in mList to toggle.
                        currentClickItemPosition = holder.getAdapterPosition();
                        mHttpModeBase.xPost(258, "praise", UrlUtils.praise("Dynamic", String.valueOf(item.getId())), true);
                    }
                });
                holder.setOnClickListener(R.id.tv_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row position along with the post id; the 1021 event handled
                        // in onReceiveEvent carries a position that is used as an index into the
                        // adapter data.
                        Navigator.INSTANCE.goCommentActivity(mContext,item.getId(),holder.getAdapterPosition());
                    }
                });
                holder.setVisible(R.id.tv_more,true);
                holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored for the 259 reply, which removes this index once the server
                        // confirms the delete.
                        mCurrentposition = holder.getAdapterPosition();
                        showDeletDialog(item);
                    }
                });
                // Only the first resource's type decides how the whole row is laid out: 1 is an
                // image grid, 2 is a video cover and 3 is a voice clip.
                mImageList = item.getResource();
                RelativeLayout relative_media = (RelativeLayout)holder.getView(R.id.relative_media);
                FrameLayout fl_cover_container = (FrameLayout)holder.getView(R.id.fl_cover_container);
                RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.recyclerview_image);
                LinearLayout layout_voice = (LinearLayout)holder.getView(R.id.layout_voice);
                if (mImageList.size() > 0) {
                    relative_media.setVisibility(View.VISIBLE);
                    //图片1 视频2 音频3
                    if (mImageList.get(0).getResource_type() == 1) {
                        //图片
                        fl_cover_container.setVisibility(View.GONE);
                        layout_voice.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Uses min(count, 3) columns, except that exactly four images use 2
                        // columns. For example, 1 image gives 1 column, 4 images give a 2 by 2
                        // grid and 5 images give 3 columns.
                        GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(), Math.min(item.getResource().size(), 3));
                        if (item.getResource().size() == 4){
                            layoutManager = new GridLayoutManager(holder.itemView.getContext(), Math.min(item.getResource().size(), 2));
                        }
                        mRecyclerView.setLayoutManager(layoutManager);
                        // A recycled nested RecyclerView still holds the decoration from its
                        // earlier bind, so decorations are removed before one is added again.
                        // Otherwise the spacing would stack up on each bind.
                        if (mRecyclerView.getItemDecorationCount() > 0) {
                            for (int k = 0; k < mRecyclerView.getItemDecorationCount(); k++) {
                                mRecyclerView.removeItemDecorationAt(k);
                            }
                        }
                        int size = item.getResource().size();
                        // Up to four images wrap their content. Larger counts get a fixed height
                        // of two 88dp rows plus one 6dp gap, which is 182dp converted to pixels.
                        if (size == 1 || size == 2 || size == 3 || size == 4){
                            mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }else{
                            mRecyclerView.getLayoutParams().height = ScreenUtils.dip2px(holder.itemView.getContext(), 88) * 2 + ScreenUtils.dip2px(holder.itemView.getContext(), 6);
                        }
                        mRecyclerView.addItemDecoration(new SquareImageDecoration(ScreenUtils.dip2px(holder.itemView.getContext(), 6)));
                        // A new adapter is created on every bind and receives the image count,
                        // which it can use to size its cells.
                        ImageAdapter imgAdapter = new ImageAdapter(holder.itemView.getContext(), item.getResource() == null ? 0 : item.getResource().size());
                        mRecyclerView.setAdapter(imgAdapter);
                        imgAdapter.setNewData(item.getResource());
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mRecyclerView.setFocusableInTouchMode(false);
                        mRecyclerView.requestFocus();

                        imgAdapter.setOnItemClickListener((adapter1, view, itemposition) -> {
                            ArrayList<String> list1 = new ArrayList<>();
                            // All image paths go to the viewer, and itemposition opens it on the
                            // tapped image; mRecyclerView is passed as the container of the
                            // thumbnails.
                            for (ResourceBean bean : item.getResource()) {
                                list1.add(bean.getPath());
                            }
                            PhotoViewer.INSTANCE.setData(list1)
                                    .setImgContainer(mRecyclerView)
                                    .setOnLongClickListener(view1 -> {

                                    })
                                    .setCurrentPage(itemposition)
                                    .setShowImageViewInterface((iv, url) -> UIUtil.loadImg(iv.getContext(), url, iv))
                                    .start(MyDynamicActivity.this);
                        });
                    } else if (mImageList.get(0).getResource_type() == 2){
                        fl_cover_container.setVisibility(View.VISIBLE);
                        layout_voice.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);

                        // The cover image URL is the video path with a fixed query suffix added;
                        // shareDynamic builds the same URL for video shares.
                        String videoUrl = item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/";
                        String videoDuration = "";
                        // The duration and the frame size are only read when the format property
                        // arrives as a fastjson JSONObject. Otherwise the duration text stays
                        // empty and the cover's layout params keep whatever they already held.
                        if (item.getResource().get(0).getProperties().getFormat() instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject)item.getResource().get(0).getProperties().getFormat();
                            videoDuration = jsonObject.getString("duration");
                            // Locale.US guarantees a dot as the decimal separator, so
                            // Double.valueOf can parse the result back. For example, "12.3456"
                            // becomes "12.35", which is then formatted as a video time.
                            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                            videoDuration = df.format(Double.valueOf(videoDuration));
                            videoDuration = TimeFormatUtils.INSTANCE.formatVideoTime(Double.valueOf(videoDuration));

                            // The size defaults to a 179dp square when no stream with codec_type
                            // video is found.
                            int videoWidth = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                            int videoHeight = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                            JSONArray jsonArray = (JSONArray)item.getResource().get(0).getProperties().getStreams();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Only the first stream whose codec_type is video is used; the
                                // break stops the search once it is found.
                                if (TextUtils.equals(((JSONObject)jsonArray.get(i)).getString("codec_type"), "video")){
                                    videoWidth = ((JSONObject)jsonArray.get(i)).getIntValue("width");
                                    videoHeight = ((JSONObject)jsonArray.get(i)).getIntValue("height");
                                    JSONObject tagsJSONObject = ((JSONObject)jsonArray.get(i)).getJSONObject("tags");

                                    if (tagsJSONObject != null && tagsJSONObject.containsKey("rotate")){
                                        // A rotate tag of 90 or 270 means the stored frame is
                                        // turned on its side, so width and height are swapped to
                                        // get the size as displayed.
                                        if (tagsJSONObject.getIntValue("rotate") == 90 || tagsJSONObject.getIntValue("rotate") == 270){
                                            //宽高需要互换
                                            videoHeight = ((JSONObject)jsonArray.get(i)).getIntValue("width");
                                            videoWidth = ((JSONObject)jsonArray.get(i)).getIntValue("height");
                                        }
                                    }
                                    break;
                                }
                            }

                            ViewGroup.LayoutParams layoutParams = holder.itemView.findViewById(R.id.fl_cover_container).getLayoutParams();

                            // The cover box always fits within a 179dp bound, apart from very wide
                            // videos. Square videos get 179 by 179, and the other cases scale one
                            // side from the aspect ratio.
                            if (videoHeight == videoWidth) {
                                //1:1
                                layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(),179);
                                layoutParams.height = layoutParams.width;
                            }else {

                                if (videoHeight > videoWidth){
                                    //长，竖屏
                                    float rate = (float)videoHeight / videoWidth;
                                    // Portrait videos taller than three times their width are
                                    // capped at a fixed 88 by 179dp box, so they do not turn into
                                    // a thin sliver.
                                    if (rate > 3){
                                        layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(),88);
                                        layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(),179);
                                    }else {
                                        // Multiplies before dividing so integer division does not
                                        // lose precision. For example, a 1080 by 1920 video at a
                                        // 179dp width of 537px gives 537*1080/1920 = 302px.
                                        layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(),179) * videoWidth / videoHeight;
                                        layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(),179);
                                    }

                                }else {
                                    //宽，横屏
                                    float rate = (float)videoWidth / videoHeight;
                                    // Landscape videos narrower than a 3:1 ratio keep a 179dp
                                    // width and get a proportional height. Wider ones get a fixed
                                    // 270 by 100dp box.
                                    if (rate < 3) {
                                        layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(),179);
                                        layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(),179) * videoHeight / videoWidth;
                                    }else {
                                        layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(),270);
                                        layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(),100);
                                    }
                                }
                            }
                            holder.itemView.findViewById(R.id.fl_cover_container).setLayoutParams(layoutParams);
                        }
                        UIUtil.loadRoundedIcon(holder.itemView.getContext(), videoUrl, (ImageView) holder.itemView.findViewById(R.id.niv_post_cover),6);
                        holder.setText(R.id.tv_video_time,videoDuration);
                        holder.setVisible(R.id.fl_cover_container,true);
                        holder.setOnClickListener(R.id.iv_video, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.goVideoActivity(mContext,item.getResource().get(0).getPath());
                            }
                        });

                    }else if (mImageList.get(0).getResource_type() == 3){
                        //音频
                        fl_cover_container.setVisibility(View.GONE);
                        layout_voice.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        String loggerDuration = "";
                        // fastjson's JSONObject implements Map, so this check accepts the parsed
                        // format object and reads its duration string.
                        if (item.getResource().get(0).getProperties().getFormat() instanceof Map) {
                            loggerDuration = (String)((Map) item.getResource().get(0).getProperties().getFormat()).get("duration");
                            // The "#" pattern rounds the duration to a whole number (half-even by
                            // default), so "7.6" is shown as "8s".
                            DecimalFormat df = new DecimalFormat("#");
                            loggerDuration = df.format(Double.valueOf(loggerDuration));
                        }
                        VoiceWaveView voiceWaveView = (VoiceWaveView)holder.itemView.findViewById(R.id.mVoiceWaveView);
                        holder.setText(R.id.tv_voice_time,loggerDuration + "s");
                        holder.itemView.findViewById(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The finish listener is set on each tap, so the wave view of the
                                // most recently tapped row stops when playback ends by itself.
                                playbackControl.setMediaPlayingFinishListener(() -> voiceWaveView.stop());
                                // There are three cases. With no earlier clip, the tap toggles
                                // play and stop. Tapping the same clip again also toggles. A
                                // different clip stops the previous wave view, starts the new clip
                                // and records it as the latest.
                                if (lastVoiceId == null) {
                                    if (playbackControl.isPlaying()) {
                                        playbackControl.stop();
                                        voiceWaveView.stop();
                                    }else {
                                        playbackControl.start(item.getResource().get(0).getPath());
                                        voiceWaveView.start();
                                    }
                                    // lastVoiceId is recorded even when the tap only stopped
                                    // playback, so the next tap on this row falls into the
                                    // same-clip branch.
                                    lastVoiceId = String.valueOf(item.getResource().get(0).getId());
                                    lastVoiceVoiceWaveView = voiceWaveView;
                                }else{
                                    if (TextUtils.equals(lastVoiceId,String.valueOf(item.getResource().get(0).getId()))){
                                        if (playbackControl.isPlaying()) {
                                            playbackControl.stop();
                                            voiceWaveView.stop();
                                        }else {
                                            playbackControl.start(item.getResource().get(0).getPath());
                                            voiceWaveView.start();
                                        }
                                    }else{
                                        if (playbackControl.isPlaying()) {
                                            playbackControl.stop();
                                            // Stops the old row's animation, because only the new
                                            // row's voiceWaveView is started below.
                                            lastVoiceVoiceWaveView.stop();
                                        }
                                        playbackControl.start(item.getResource().get(0).getPath());
                                        voiceWaveView.start();

                                        lastVoiceId = String.valueOf(item.getResource().get(0).getId());
                                        lastVoiceVoiceWaveView = voiceWaveView;
                                    }
                                }
                            }
                        });

                        // The bars are a fixed pattern rather than data from the clip. clear()
                        // comes first so that a recycled view does not add bars on top of the
                        // earlier ones.
                        voiceWaveView.setDuration(150);
                        voiceWaveView.clear();
                        voiceWaveView.addHeader(2);
                        voiceWaveView.addHeader(2);
                        voiceWaveView.addHeader(4);
                        voiceWaveView.addHeader(14);
                        voiceWaveView.addBody(27);
                        voiceWaveView.addBody(17);
                        voiceWaveView.addBody(38);
                        voiceWaveView.addBody(91);
                        voiceWaveView.addBody(38);
                        voiceWaveView.addBody(24);
                        voiceWaveView.addBody(8);
                        voiceWaveView.addBody(60);
                        voiceWaveView.addBody(38);
                        voiceWaveView.addBody(14);
                        voiceWaveView.addBody(8);
                        voiceWaveView.addFooter(4);
                        voiceWaveView.addFooter(2);
                    }

                }else{
                    relative_media.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // mList is indexed with the adapter's position here, which only works while mList mirrors
        // the adapter data in the same order.
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            Navigator.INSTANCE.goCommentActivity(mContext,mList.get(position).getId(),position);
        }));
    }
    /**
     * Opens a bottom sheet that reuses the shared more dialog layout: it hides txt_lahei and
     * relabels txt_report as the delete action.
     */
    private void showDeletDialog(UserDetailsBean.DynamicLimitBean item) {

        NiceDialog.init()
                .setLayoutId(R.layout.layout_more_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {

                        holder.getView(R.id.txt_lahei).setVisibility(View.GONE);
                        TextView txt_report = holder.getView(R.id.txt_report);
                        txt_report.setText("删除此条动态");
                        txt_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the delete with a null body; the row is only removed when
                                // the 259 reply reports success.
                                mHttpModeBase.xDelete(259, "dynamic/" + item.getId(),null,true);
                                dialog.dismiss();
                            }
                        });


                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.txt_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }
    int page = 1;
    /**
     * Stays at -1 until a like button is tapped; the 258 reply reads it as the row to update.
     */
    private int currentClickItemPosition = -1;

    private void share(UserDetailsBean.DynamicLimitBean item) {
        mCurrentItem = item;
        // The guard stops the dialog from being opened twice. The -1 passed to buildPosition is
        // the position its callbacks get back, and those callbacks ignore it in favour of
        // mCurrentItem.
        if (!shareDialog.isShowing()){
            shareDialog.buildPosition(-1).show();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 257:
                // Both spinners are finished whichever action started the request, before the
                // reply is even parsed.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                try {
                    org.json.JSONObject object = new org.json.JSONObject((String)msg.obj);

                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE){

                        List<UserDetailsBean.DynamicLimitBean> list = FastJsonTools.getPersons(object.optJSONObject("data").optString("list"), UserDetailsBean.DynamicLimitBean.class);
                        // Page 1 replaces both the adapter data and mList; later pages append the
                        // same list to both, so their order stays aligned.
                        if (page == 1) {
                            mList.clear();
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        mList.addAll(list);
                    }else{
                        // A non-success code empties both lists directly. The notifyDataSetChanged
                        // below then redraws the list, and the empty view shows.
                        mList.clear();
                        adapter.getData().clear();
                    }
                    // Setting the empty view on each reply makes sure it is attached once the
                    // adapter exists; it only shows when the data is empty.
                    adapter.setEmptyView(R.layout.empty_mydynamic_layout,recyclerView);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 258:
                try {
                    org.json.JSONObject object = new org.json.JSONObject((String)msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE){
                        // The toggle happens locally instead of reloading. For example, with
                        // is_zan 0 and a count of 5, the row becomes is_zan 1 and 6; tapping again
                        // gives is_zan 0 and 5.
                        if (mList.get(currentClickItemPosition).getIs_zan() == 0){
                            mList.get(currentClickItemPosition).setZan_count(mList.get(currentClickItemPosition).getZan_count() + 1);
                            mList.get(currentClickItemPosition).setIs_zan(1);
                        }else{
                            mList.get(currentClickItemPosition).setZan_count(mList.get(currentClickItemPosition).getZan_count() - 1);
                            mList.get(currentClickItemPosition).setIs_zan(0);
                        }
                        // Redraws only the tapped row, which sets the like icon again from is_zan.
                        adapter.notifyItemChanged(currentClickItemPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 259:
                try {
                    org.json.JSONObject object = new org.json.JSONObject((String)msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE){
                        ToastUtil.show(mContext,"删除成功");
                        // Both lists are trimmed at the same index so that later positions still
                        // line up; adapter.remove also notifies the RecyclerView.
                        mList.remove(mCurrentposition);
                        adapter.remove(mCurrentposition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }



        return false;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Event 1021 copies the like state, like count and comment count at the event's position
        // back into the adapter data, then redraws that row.
        if (event.getCode() == 1021) {

            SquareCommentBean squareCommentBean = (SquareCommentBean)event.getData();
            adapter.getData().get(squareCommentBean.getPosition()).setIs_zan(squareCommentBean.isPraise ? 1 : 0);
            adapter.getData().get(squareCommentBean.getPosition()).setZan_count(squareCommentBean.praiseCount);
            adapter.getData().get(squareCommentBean.getPosition()).setComment_count(squareCommentBean.getCommentSize());
            adapter.notifyItemChanged(squareCommentBean.getPosition());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped when the screen leaves view. lastVoiceVoiceWaveView was set when the
        // clip started, so its animation is stopped along with it.
        if (playbackControl.isPlaying()) {
            playbackControl.stop();
            lastVoiceVoiceWaveView.stop();
        }
    }

    @OnClick({R.id.img_left})
    public void onClick(View v) {
        if (ClickController.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }
    private PlaybackControl playbackControl;
    /**
     * Id of the clip that was played or stopped most recently; null until the first voice clip is
     * tapped.
     */
    private String lastVoiceId = null;

    private void initWidget() {
        shareUtils = ShareUtils.getInstance(this);
        //获取剪贴板管理器：
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        shareDialog = new ShareDialog(mContext);
        // Each callback passes a fixed share-way code to shareDynamic: 1 for shareWXGroup, 2 for
        // shareWXFriend and 3 for shareQQ. The copy action is handled here instead.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWXGroup(int position) {
                shareDynamic(mCurrentItem,1);
            }

            @Override
            public void shareWXFriend(int position) {
                shareDynamic(mCurrentItem,2);
            }

            @Override
            public void shareQQ(int position) {
                shareDynamic(mCurrentItem,3);
            }

            @Override
            public void shareCopy(int position) {
                // 创建普通字符型ClipData
                clipData = ClipData.newPlainText("shareUrl", mCurrentItem.getShare_url());

                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(mContext,"复制成功");
            }
        });
        playbackControl = new PlaybackControl(mContext);
        txt_title.setText(getString(R.string.text_my_dynamic));
    }
    /**
     * Builds and sends one share. The shareWay code picks the shareUtils method, and
     * item.getItemType() (0 text, 1 image, 2 video, 3 audio) picks the thumbnail. Any other code
     * or type does nothing.
     */
    private void shareDynamic(UserDetailsBean.DynamicLimitBean item, final int shareWay) {
        // Dismisses any earlier loading HUD before a new share might show another one.
        SimpleHUD.dismiss();
        switch (shareWay) {
            case 1:
                /* 微信群 */
                //图片1 视频2 音频3
                switch(item.getItemType()){
                    case 0:
                        //文字
                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio), item.getShare_url());

                        break;
                    case 1:
                        //图片
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath(),new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), resource, item.getShare_url());
                            }
                        });

                        break;
                    case 2:
                        //视频
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        // Video shares use the cover URL built in convert (the path plus the fixed
                        // query suffix) as the thumbnail image.
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/",new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), resource, item.getShare_url());
                            }
                        });

                        break;
                    case 3:
                        //音频
                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio), item.getShare_url());

                        break;
                }

                break;
            // Same branching as case 1, but calls shareWxFriend with the same arguments.
            case 2:
                /* 微信好友 */
                //图片1 视频2 音频3
                switch(item.getItemType()){
                    case 0:
                        //文字
                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio), item.getShare_url());

                        break;
                    case 1:
                        //图片
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath(),new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), resource, item.getShare_url());
                            }
                        });

                        break;
                    case 2:
                        //视频
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/",new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), resource, item.getShare_url());
                            }
                        });

                        break;
                    case 3:
                        //音频
                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()), BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio), item.getShare_url());

                        break;
                }

                break;
            // This share method takes an image URL instead of a bitmap, so nothing is downloaded
            // first. Image posts pass the first resource's path and video posts pass the cover
            // URL.
            case 3:
                //图片1 视频2 音频3
                switch(item.getItemType()){
                    case 0:
                        //文字
                        shareUtils.shareQQ(this, getString(R.string.square_dynamic_share_title),!TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(), "https://api.app.example/img/share_button_background.png", BaseApplication.getInstance().getAppName());

                        break;
                    case 1:
                        //图片
                        shareUtils.shareQQ(this, getString(R.string.square_dynamic_share_title), !TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(), item.getResource().get(0).getPath(), BaseApplication.getInstance().getAppName());
                        break;
                    case 2:
                        //视频
                        shareUtils.shareQQ(this, getString(R.string.square_dynamic_share_title), !TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(), item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/", BaseApplication.getInstance().getAppName());

                        break;
                    case 3:
                        //音频
                        shareUtils.shareQQ(this, getString(R.string.square_dynamic_share_title), !TextUtils.isEmpty(item.getContent()) && item.getContent() != null ? item.getContent() : getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(), "https://api.app.example/img/share_button_background.png", BaseApplication.getInstance().getAppName());
                        break;
                }
                break;
            default:
        }
    }

}
