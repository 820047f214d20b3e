/*
 * Binds feed posts to one of four row layouts, chosen by each post's item type: text, image grid,
 * video cover or voice clip. convert first fills the fields every row shares, then registers child
 * clicks that the adapter's child-click listener receives. A switch then adds the type-specific
 * part. Image rows build a nested grid with its own ImageAdapter and open a photo viewer hosted by
 * the fragment given at construction. Voice rows pass taps to the OnVoiceClickListener together
 * with their wave view.
 */
package com.quataro.langya.ui.square.square;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.bean.SquareBean;
import com.quataro.langya.ui.square.square.image.SquareImageDecoration;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.view.textview.ExpandTextView;
import com.quataro.langya.view.voice.VoiceWaveView;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.yalantis.ucrop.util.ScreenUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SquareAdapter extends BaseMultiItemQuickAdapter<SquareBean, BaseViewHolder> {

    /**
     * Item-type keys registered with addItemType. A post's item type picks both its layout and its
     * branch in the switch in convert. Text posts (0) have no branch and get only the shared
     * fields.
     */
    private final int SQUARE_TEXT = 0;
    private final int SQUARE_IMAGE = 1;
    private final int SQUARE_VIDEO = 2; // 视频
    private final int SQUARE_AUDIO = 3; // 音频


    private OnVoiceClickListener onVoiceClickListener;

    public SquareAdapter(List<SquareBean> data, OnVoiceClickListener onVoiceClickListener, Fragment fragment) {
        super(data);
        addItemType(SQUARE_TEXT, R.layout.item_square_text);
        addItemType(SQUARE_IMAGE, R.layout.item_square_image);
        addItemType(SQUARE_VIDEO, R.layout.item_square_video);
        addItemType(SQUARE_AUDIO, R.layout.item_square_audio);
        this.onVoiceClickListener = onVoiceClickListener;

        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareBean item) {

        // setGone(id, true) shows the view. So content is shown only when it is non-blank after
        // trimming, and the location row only when it is non-empty. Is_follow 0 gives the "follow"
        // icon and any other value the "followed" icon. A gender of exactly "女" gives the female
        // icon, and anything else, including null, gives the male icon.
        helper.setText(R.id.tv_user_name, item.getUser().getNickname())
                .setText(R.id.tv_create_time, getFormatTime(item.getCreated_at()))
                .setGone(R.id.tv_content, item.getContent() == null || TextUtils.isEmpty(item.getContent().trim()) ? false : true)
                .setText(R.id.tv_address, item.getLocation())
                .setGone(R.id.ll_location, item.getLocation() == null || TextUtils.isEmpty(item.getLocation()) ? false : true)
                .setText(R.id.tv_preferences, String.valueOf(item.getZan_count()))
                .setText(R.id.tv_msg, String.valueOf(item.getComment_count()))
                .setBackgroundRes(R.id.btn_use_follow_state, item.getUser().getIs_follow() == 0 ? R.drawable.icon_follow_normal : R.drawable.icon_follow_followed)
                .setImageResource(R.id.iv_user_sex, "女".equals(item.getUser().getGender()) ? R.drawable.icon_sex_female : R.drawable.icon_sex_male)
                .addOnClickListener(R.id.btn_use_follow_state)
                .addOnClickListener(R.id.tv_preferences)
                .addOnClickListener(R.id.tv_msg)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.iv_user_icon);

        // Content is set only when non-blank. The text view is told its width up front (screen
        // width minus 84dp) so it can work out where to cut at three lines and append the expand
        // text.
        ExpandTextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        if (item.getContent() != null && !TextUtils.isEmpty(item.getContent().trim())) {
            tvContent.initWidth(ScreenUtils.getScreenWidth(helper.itemView.getContext())
            - ScreenUtils.dip2px(helper.itemView.getContext(), 84));
            tvContent.setMaxLines(3);
            tvContent.setAppendText(true);
            tvContent.setCloseText(item.getContent());
        }



        TextView tv_preferences = helper.itemView.findViewById(R.id.tv_preferences);
        Drawable drawableLeft;
        if (item.getIs_zan() == 0) {
             drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_unlike);
        } else {
             drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_like);
        }
        // setCompoundDrawables does not size the drawable itself, so bounds are set to the
        // drawable's own minimum size. Without this the icon would not show.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv_preferences.setCompoundDrawables(drawableLeft, null, null, null);

        UIUtil.loadCircleIcon(helper.itemView.getContext(), item.getUser().getAvatar(), helper.itemView.findViewById(R.id.iv_user_icon));

        switch (helper.getItemViewType()) {
            case SQUARE_AUDIO:

                // The wave view may belong to a recycled row that was playing, so it is stopped
                // and cleared before being reused for this post.
                VoiceWaveView voiceView = helper.itemView.findViewById(R.id.mVoiceWaveView);

                voiceView.stop();
                voiceView.setDuration(200);

                String time = "";

                // Duration comes from the first resource's format map and is rounded to a whole
                // number, e.g. "12.6" becomes "13s". If format is not a Map, the label shows only
                // "s".
                if (item.getResource().get(0).getProperties().getFormat() instanceof Map) {
                    Map format = (Map) item.getResource().get(0).getProperties().getFormat();
                    String src = (String) format.get("duration");
                    time = new DecimalFormat("#").format(Double.valueOf(src));
                }

                helper.setText(R.id.tv_voice_time, time + "s");
                // Draws a fixed waveform, identical for every voice post. Clearing first keeps
                // repeated binds from appending more bars.
                voiceView.clear();
                voiceView.addHeader(4);
                voiceView.addHeader(14);
                voiceView.addBody(27);
                voiceView.addBody(17);
                voiceView.addBody(38);
                voiceView.addBody(91);
                voiceView.addBody(38);
                voiceView.addBody(24);
                voiceView.addBody(8);
                voiceView.addBody(60);
                voiceView.addBody(38);
                voiceView.addBody(14);
                voiceView.addBody(8);
                voiceView.addBody(27);
                voiceView.addBody(17);
                voiceView.addBody(38);
                voiceView.addBody(91);
                voiceView.addBody(38);
                voiceView.addFooter(4);
                voiceView.addFooter(2);

                // Passes both the post and this row's wave view, so the listener can start and
                // stop the animation for the clip it plays.
                helper.itemView.findViewById(R.id.layout_voice).setOnClickListener(v -> {
                    onVoiceClickListener.onVoiceClick(item, voiceView);
                });

                break;
            case SQUARE_IMAGE:
                RecyclerView mRecyclerView = helper.itemView.findViewById(R.id.recyclerView);
                //设置 RecyclerView 显示
                mRecyclerView.setVisibility(View.VISIBLE);
                //设置 RecyclerView 的布局管理器
                GridLayoutManager layoutManager = new GridLayoutManager(helper.itemView.getContext(),  Math.min(item.getResource().size(), 3));

                if (item.getResource().size() == 4) {
                    layoutManager = new GridLayoutManager(helper.itemView.getContext(), Math.min(item.getResource().size(), 2));
                }

                mRecyclerView.setLayoutManager(layoutManager);

                // Removes the decoration added by an earlier bind of this recycled row before a
                // new one is added, so spacing doesn't build up.
                if (mRecyclerView.getItemDecorationCount() > 0) {
                    for (int i = 0; i < mRecyclerView.getItemDecorationCount(); i++) {
                        mRecyclerView.removeItemDecorationAt(i);
                    }
                }
                // One to four images wrap their content. Five or more get a fixed height of two
                // 88dp rows plus one 6dp gap (182dp).
                if (item.getResource().size() == 1 || item.getResource().size() == 2
                        || item.getResource().size() == 3 || item.getResource().size() == 4) {
                    mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mRecyclerView.getLayoutParams().height = ScreenUtils.dip2px(helper.itemView.getContext(), 88) * 2 + ScreenUtils.dip2px(helper.itemView.getContext(), 6);
                }
                //设置 RecyclerView 的分隔线
                SquareImageDecoration itemDecoration = new SquareImageDecoration(ScreenUtils.dip2px(helper.itemView.getContext(), 6));
                mRecyclerView.addItemDecoration(itemDecoration);

                // A fresh ImageAdapter is built on every bind and given the image count, then
                // filled with the post's resources.
                ImageAdapter imgAdapter = new ImageAdapter(helper.itemView.getContext(), item.getResource() == null ? 0 : item.getResource().size());
                //为 RecyclerViewt 设置适配器
                mRecyclerView.setAdapter(imgAdapter);
                imgAdapter.setNewData(item.getResource());
                mRecyclerView.setNestedScrollingEnabled(false); //禁止 RecyclerView 的滑动冲突
                mRecyclerView.setFocusableInTouchMode(false);
                mRecyclerView.requestFocus();

                //设置 item 点击事件
                imgAdapter.setOnItemClickListener((adapter, view, position) -> {

                    // Drops taps that come too soon after the previous one, so the viewer isn't
                    // opened twice.
                    if (ClickController.isFastClick()) {
                        return;
                    }

                    // The viewer opens only when the current user's cached gender differs from the
                    // poster's. Otherwise a hint toast is shown instead.
                    if (!UserCacheUtil.getGender().equals(item.getUser().getGender())) {
                        ArrayList<String> list = new ArrayList<>();

                        for (ResourceBean b : item.getResource()) {
                            list.add(b.getPath());
                        }

                        // The viewer gets every image path of the post and starts at the tapped
                        // index. The grid is its image container, and the viewer is started from
                        // the adapter's fragment.
                        PhotoViewer.INSTANCE.setData(list)
                                .setImgContainer(mRecyclerView)
                                .setOnLongClickListener((view1) -> {
                                })
                                .setCurrentPage(position)
                                .setShowImageViewInterface(((iv, url) -> {
                                    UIUtil.loadImg(iv.getContext(), url, iv);
                                }))
                                .start(fragment);
                    } else {
                        new ToastUtil().Long(mContext, mContext.getString(R.string.square_dynamic_view_hint)).show();
                    }
                });

                // An ACTION_UP on the grid is forwarded as a click on the whole row, so taps
                // between images still reach the row's click handling. Returning false lets the
                // grid handle the event as usual.
                mRecyclerView.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        helper.itemView.performClick();
                    }
                    return false;
                });

                break;
            case SQUARE_VIDEO:

                String time_v = "";
                // The cover image URL is the first resource's path with a fixed query suffix
                // appended. It is loaded whether or not size data is present.
                String cover = item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/";

                // Duration and cover size are worked out only when properties exist and format is
                // a JSONObject. Otherwise the time label is empty and the container keeps its
                // current size.
                if (item.getResource().get(0).getProperties() != null
                        && item.getResource().get(0).getProperties().getFormat() instanceof JSONObject) {
                    JSONObject ja = (JSONObject) item.getResource().get(0).getProperties().getFormat();
                    time_v = ja.getString("duration");
                    // Rounds to two decimals with US symbols, so the separator is always a dot
                    // that Double.valueOf can parse again. For example, "15.4567" becomes "15.46"
                    // before it is formatted as a video time.
                    time_v = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(time_v));
                    time_v = TimeFormatUtils.INSTANCE.formatVideoTime(Double.valueOf(time_v));

                    // 179dp square is the fallback when no stream has codec_type "video".
                    int width = ScreenUtils.dip2px(helper.itemView.getContext(), 179);
                    int height = ScreenUtils.dip2px(helper.itemView.getContext(), 179);

                    JSONArray array = (JSONArray) item.getResource().get(0).getProperties().getStreams();

                    // Uses the first video stream only. A rotate tag of 90 or 270 swaps width and
                    // height, so the box follows the displayed orientation.
                    for (int i = 0; i < array.size(); i++) {
                        if (TextUtils.equals(((JSONObject) array.get(i)).getString("codec_type"), "video")) {
                            width = ((JSONObject) array.get(i)).getIntValue("width");
                            height = ((JSONObject) array.get(i)).getIntValue("height");
                            JSONObject tags = ((JSONObject) array.get(i)).getJSONObject("tags");
                            if (tags != null && tags.containsKey("rotate") && (tags.getIntValue("rotate") == 90 || tags.getIntValue("rotate") == 270)) {
                                width = ((JSONObject) array.get(i)).getIntValue("height");
                                height = ((JSONObject) array.get(i)).getIntValue("width");
                            }
                            break;
                        }
                    }

                    ViewGroup.LayoutParams params = helper.itemView.findViewById(R.id.fl_cover_container).getLayoutParams();
                    // Square video gives a 179dp box. For taller video, height is 179dp and width
                    // scales by width/height, e.g. 1080×1920 gives 179×1080/1920 ≈ 100 at density
                    // 1. Anything taller than 3:1 is clamped to 88×179dp. Wider video is the
                    // mirror case: 179dp wide with height scaled, unless wider than 3:1, which
                    // gets a fixed 270×100dp.
                    if (height == width) {
                        params.width = ScreenUtils.dip2px(helper.itemView.getContext(), 179);
                        params.height = params.width;
                    } else if (height > width) {
                        //9:16
                        if ((float) height / width > 3f) {
                            params.width = ScreenUtils.dip2px(helper.itemView.getContext(), 88);
                            params.height = ScreenUtils.dip2px(helper.itemView.getContext(), 179);
                        } else {
                            params.width = ScreenUtils.dip2px(helper.itemView.getContext(), 179) * width / height;
                            params.height = ScreenUtils.dip2px(helper.itemView.getContext(), 179);
                        }
                    } else {
                        //16:9
                        if ((float) width / height < 3f) {
                            params.width = ScreenUtils.dip2px(helper.itemView.getContext(), 179);
                            params.height = ScreenUtils.dip2px(helper.itemView.getContext(), 179) * height / width;
                        } else {
                            params.width = ScreenUtils.dip2px(helper.itemView.getContext(), 270);
                            params.height = ScreenUtils.dip2px(helper.itemView.getContext(), 100);
                        }
                    }
                    helper.itemView.findViewById(R.id.fl_cover_container).setLayoutParams(params);

                    // The cover image gets the same size as its container so it fills it exactly.
                    helper.itemView.findViewById(R.id.niv_post_cover).getLayoutParams().width = params.width;
                    helper.itemView.findViewById(R.id.niv_post_cover).getLayoutParams().height = params.height;
                }

                UIUtil.loadRoundedIcon(helper.itemView.getContext(), cover,
                        ((ImageView) helper.itemView.findViewById(R.id.niv_post_cover)),
                        6);

                // The play button click goes through the adapter's child-click listener. The
                // container is made visible even when no size data was found.
                helper.addOnClickListener(R.id.iv_video)
                        .setText(R.id.tv_video_time, time_v)
                        .setVisible(R.id.fl_cover_container, true);
                break;
        }
    }


    /**
     * Host fragment passed to PhotoViewer.start when an image is tapped.
     */
    private Fragment fragment;



    /**
     * Created_at is in seconds and is multiplied by 1000 before formatting. For example,
     * 1600000000 becomes 1600000000000.
     */
    private static String getFormatTime(long createTime) {
        return TimeFormatUtils.INSTANCE.formatTime(createTime * 1000L);
    }

    /**
     * Called when a voice row is tapped. It receives the post and that row's wave view to animate.
     */
    public interface OnVoiceClickListener {
        void onVoiceClick(SquareBean item, VoiceWaveView voiceWaveView);
    }
}
