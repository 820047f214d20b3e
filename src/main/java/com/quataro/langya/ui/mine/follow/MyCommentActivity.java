/*
 * Lists the signed-in user's own comments page by page from user/relation-and-comment, and the
 * "type" extra (expected "comment") chooses both the request and whether an adapter is built. Each
 * row shows the cached avatar and nickname as author, the comment text, the post or parent comment
 * it targets, its like count and state, and a preview of the post's first media item. Refresh and
 * load-more change page and call initData. handleMessage merges list responses (what 257) into
 * mList and applies like toggles (what 258) to the row held in currentClickItemPosition.
 */
package com.quataro.langya.ui.mine.follow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.DynamicBean;
import com.quataro.langya.bean.MyCommentBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.square.release.audio.PlaybackControl;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;
import com.quataro.langya.view.voice.VoiceWaveView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论页面
 */
public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.txt_titel)
    TextView txt_titel;

    /**
     * Built only when type is "comment"; handleMessage uses it without a null check, so this
     * screen relies on that extra.
     */
    private BaseRecyclerAdapter<MyCommentBean> adapter;
    /**
     * Row whose like button was last tapped; the 258 response updates that row's like state and
     * count.
     */
    private int currentClickItemPosition;
    private String type;
    private LinearLayoutManager mLayoutManager;
    private VoiceWaveView lastVoiceVoiceWaveView; //上一次触发的voiceWaveView
    private String lastVoicePath = null; //上一次播放的音频路径

    private PlaybackControl playbackControl;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_comment);
    }


    @Override
    public void initView() {
        // Read before the checks below; a missing extra makes type.equals throw.
        type = getIntent().getStringExtra("type");
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Paging matches the follow list: load-more advances page and appends, refresh returns to
        // page 1 and replaces.
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        if (type.equals("comment")) {
            txt_titel.setText(getString(R.string.text_my_comment));
            setCommentAdapter();
        }
    }


    //评论适配器
    private void setCommentAdapter() {
        adapter = new BaseRecyclerAdapter<MyCommentBean>(mContext, mList, R.layout.layout_my_comment_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, MyCommentBean bean, int position, boolean isScrolling) {
                // Every view is rebound in each convert call because holders are recycled; the
                // author shown is always the cached current user, not a field of the bean.
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_my_head_portrait);
                //跳转评论详情
                holder.setOnClickListener(R.id.itemMyCommentLayout, v -> {
                    Navigator.goCommentActivity(MyCommentActivity.this, bean.getDynamic_id(), position);
                });
                // Like toggle: stores the row, then posts praise for this comment's id with kind
                // DynamicComment; the 258 branch of handleMessage flips is_zan and the count.
                holder.setOnClickListener(R.id.tv_preferences, v -> {
                    if (ClickController.isFastClick()) {
                        return;
                    }
                    currentClickItemPosition = position;
                    mHttpModeBase.xPost(258, "praise", UrlUtils.praise("DynamicComment", String.valueOf(bean.getId())), true);
                });
                UIUtil.loadCircleIcon(mContext, UserCacheUtil.getAvatar(), portrait);
                holder.setText(R.id.txt_my_name, UserCacheUtil.getNickName());
                // A reply is shown as "回复 name：text" using the replied-to user's nickname; a plain
                // comment shows only its text.
                if (bean.getReply() != null) {
                    holder.setText(R.id.txt_my_content, "回复 " + bean.getReply().getUser().getNickname() + "：" + bean.getContent());
                } else {
                    holder.setText(R.id.txt_my_content, bean.getContent());
                }
                holder.setText(R.id.tv_preferences, String.valueOf(bean.getZan_count()));
                String time = getFormatTime(bean.getCreated_at());
                holder.setText(R.id.txt_time, time);
                TextView tv_preferences = (TextView) holder.getView(R.id.tv_preferences);
                Drawable drawableLeft;
                // is_zan 0 chooses the unliked icon and any other value the liked one.
                if (bean.getIs_zan() == 0) {
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_unlike);
                } else {
                    drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_like);
                }
                // setCompoundDrawables uses the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant, so the bounds must be set here or the icon is not
                // drawn.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tv_preferences.setCompoundDrawables(drawableLeft, null, null, null);
                // When the comment sits under another comment (belong), the @name and quoted text
                // come from that parent; otherwise they come from the post's author and content.
                if (bean.getBelong() != null) {
                    holder.setText(R.id.txt_name, "@" + bean.getBelong().getUser().getNickname());
                } else {
                    holder.setText(R.id.txt_name, "@" + bean.getDynamic().getUser().getNickname());
                }

                TextView txt_content = (TextView) holder.getView(R.id.txt_content);
                // Visibilities are reset before the media branches, because a recycled holder may
                // still show the image, play icon or voice bar of another row.
                txt_content.setVisibility(View.VISIBLE);
                if (bean.getBelong() != null) {
                    txt_content.setText(bean.getBelong().getContent());
                } else {
                    txt_content.setText(bean.getDynamic().getContent());
                }
                RelativeLayout relative_image = (RelativeLayout) holder.getView(R.id.relative_image);
                relative_image.setVisibility(View.GONE);
                ImageView img_dynamic = (ImageView) holder.getView(R.id.img_dynamic);
                ImageView iv_video_play = (ImageView) holder.getView(R.id.iv_video_play);
                iv_video_play.setVisibility(View.GONE);
                holder.getView(R.id.layout_voice).setVisibility(View.GONE);
                // Only the post's first resource is previewed; an empty or null list leaves every
                // media view hidden.
                List<DynamicBean.ListBean.DataBean.ResourceBean> resource = bean.getDynamic().getResource();
                if (resource != null && !resource.isEmpty()) {
                    DynamicBean.ListBean.DataBean.ResourceBean resourceBean = resource.get(0);
                    if (resourceBean != null) {
                        LinearLayout voiceViewLayout = (LinearLayout) holder.getView(R.id.layout_voice);
                        voiceViewLayout.setVisibility(View.GONE);
                        // Type 1 loads the image path, type 2 the video cover plus a play icon,
                        // type 3 a voice bar; the image area is shown only for a direct comment on
                        // the post, with no belong and no reply.
                        if (resourceBean.getResource_type() == 1) {
                            if (bean.getBelong() == null && bean.getReply() == null) {
                                relative_image.setVisibility(View.VISIBLE);
                            }
                            UIUtil.loadImg(mContext, resourceBean.getPath(), img_dynamic);
                        } else if (resourceBean.getResource_type() == 2) {
                            UIUtil.loadImg(mContext, resourceBean.getCover(), img_dynamic);
                            if (bean.getBelong() == null && bean.getReply() == null) {
                                relative_image.setVisibility(View.VISIBLE);
                                iv_video_play.setVisibility(View.VISIBLE);
                            }
                        } else if (resourceBean.getResource_type() == 3) {
                            txt_content.setVisibility(View.GONE);
                            resourceBean.getProperties().getFormat();
                            String duration = "";
                            try {
                                // properties.format is parsed as JSON and its duration is rounded
                                // by DecimalFormat("#"), which uses half-even rounding: "12.6"
                                // becomes "13" and "12.5" becomes "12"; on a JSONException the
                                // label reads only "s".
                                JSONObject jsonObject = new JSONObject(resourceBean.getProperties().getFormat());
                                duration = jsonObject.getString("duration");
                                duration = new DecimalFormat("#").format(Double.valueOf(duration));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            final VoiceWaveView voiceWaveView = (VoiceWaveView) holder.getView(R.id.mVoiceWaveView);
                            voiceViewLayout.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_voice_time, duration + "s");
                            // Tapping the voice bar opens the comment page rather than playing
                            // anything.
                            holder.setOnClickListener(R.id.layout_voice, v -> {
                                Navigator.goCommentActivity(MyCommentActivity.this, bean.getDynamic_id(), position);
                            });
                            // The wave is cleared and rebuilt with the same fixed header, body and
                            // footer values for every voice row, so it does not reflect the actual
                            // recording.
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
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * 数据列表
     */
    int page = 1;
    List<MyCommentBean> mList = new ArrayList<>();

    @Override
    public void initData() {
        // Asks for page number page with 20 rows per page for the current type; handleMessage
        // treats what 257 as this response.
        mHttpModeBase.xGet(257, "user/relation-and-comment", UrlUtils.relation_and_comment(page, 20, type), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257://获取列表
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        List<MyCommentBean> data = FastJsonTools.getPersons(jsonObject.optString("data"), MyCommentBean.class);
                        // Page 1 replaces the list and later pages append; a non-success code
                        // clears everything, which shows the empty-state layout.
                        if (page == 1) mList.clear();
                        mList.addAll(data);
                    } else {
                        mList.clear();
                    }
                    adapter.list = mList;
                    if (adapter.list.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258://点赞
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // Flips the stored row: unliked to liked adds one, liked to unliked
                        // subtracts one, e.g. 4 unliked becomes 5 liked; only that row is redrawn.
                        if (mList.get(currentClickItemPosition).getIs_zan() == 0) {
                            mList.get(currentClickItemPosition).setZan_count(mList.get(currentClickItemPosition).getZan_count() + 1);
                            mList.get(currentClickItemPosition).setIs_zan(1);
                        } else {
                            mList.get(currentClickItemPosition).setZan_count(mList.get(currentClickItemPosition).getZan_count() - 1);
                            mList.get(currentClickItemPosition).setIs_zan(0);
                        }
                        adapter.notifyItemChanged(currentClickItemPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        // Fast repeat taps are dropped before the back view closes the screen.
        if (ClickController.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * createTime is multiplied by 1000, seconds to milliseconds, before TimeFormatUtils formats
     * it, e.g. 1500 becomes 1500000.
     */
    private static String getFormatTime(long createTime) {
        return TimeFormatUtils.INSTANCE.formatPostTime(createTime * 1000);
    }
}
