/*
 * Shows one user's posts in a paged, load-more list, with likes, comment counts, sharing and media
 * playback on each row. loadData sends request 257 for the current page, and handleMessage parses
 * the reply into DynamicAdapter. It then advances page and feeds the post total to the host
 * activity. DynamicAdapter.convert hands every row to handleAdapterContent, which picks an image
 * grid, a video cover or a voice bar from the first resource's type. Shared fields link the steps:
 * currentClickItemPosition ties a like request to its reply (258), mCurrentItem ties the share
 * dialog to the tapped post, and lastVoiceId/lastVoiceVoiceWaveView track which clip is playing.
 */
package com.quataro.langya.ui.home.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lqr.emoji.MoonUtils;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.bean.SquareCommentBean;
import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.thirdparty.util.ShareUtils;
import com.quataro.langya.ui.home.activity.HomePageActivity;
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

/**
 * <p>
 * 动态
 */
public class DynamicFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private ShareUtils shareUtils;
    private ShareDialog shareDialog;
    /**
     * Profile owner read from the arguments; its id builds the request path and its avatar,
     * nickname and gender fill the header of every row, whoever the post's own user is.
     */
    UserDetailsBean bean;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Built at field initialisation so it exists before initView attaches it; each row's binding
     * is delegated back to the fragment through convert.
     */
    private DynamicAdapter mAdapter = new DynamicAdapter(R.layout.layout_dynamic_recycler_item);
    /**
     * Holds only the most recently received page, not all loaded posts; its size decides whether
     * more pages are requested, while the adapter's data holds the full list.
     */
    private List<UserDetailsBean.DynamicLimitBean> mList = new ArrayList<>();
    /**
     * Overwritten with the current item's resources on every row bind, so it only reflects the row
     * bound last.
     */
    private List<ResourceBean> mImageList = new ArrayList<>();
    /**
     * Post whose share button was tapped last; the share dialog callbacks ignore their position
     * argument and act on this field instead.
     */
    private UserDetailsBean.DynamicLimitBean mCurrentItem;
    /**
     * Adapter position of the last like tapped; the 258 reply is applied to whatever position is
     * stored here when it arrives, so a later tap replaces an earlier one.
     */
    private int currentClickItemPosition = -1;
    private PlaybackControl playbackControl;
    /**
     * Wave view and resource id of the clip started last, so tapping a different clip can stop the
     * old animation before starting the new one.
     */
    private VoiceWaveView lastVoiceVoiceWaveView;
    private String lastVoiceId = null;
    /**
     * Next page to request, starting at 1; it only advances after a successful reply, so a failed
     * page is fetched again on retry.
     */
    private int page = 1;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Packs the profile bean as a Serializable argument under "bean", which initView reads back.
     */
    public static DynamicFragment newInstance(UserDetailsBean userDetailsBean) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", userDetailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Must be read before loadData runs, because loadData silently does nothing while bean is
        // null.
        bean = (UserDetailsBean) getArguments().getSerializable("bean");
        initWidget();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        setAdapter();
        playbackControl = new PlaybackControl(mContext);
        shareUtils = ShareUtils.getInstance(getActivity());
        // The constant is static, so reaching it through the mContext instance gives the same
        // value as Context.CLIPBOARD_SERVICE.
        clipboardManager = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        shareDialog = new ShareDialog(mContext);
        // Each share target maps to a type code for shareDynamic: group 1, friend 2, QQ 3; copy
        // places the post's share URL on the clipboard instead.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWXGroup(int position) {
                shareDynamic(mCurrentItem, 1);
            }

            @Override
            public void shareWXFriend(int position) {
                shareDynamic(mCurrentItem, 2);
            }

            @Override
            public void shareQQ(int position) {
                shareDynamic(mCurrentItem, 3);
            }

            @Override
            public void shareCopy(int position) {
                clipData = ClipData.newPlainText("shareUrl", mCurrentItem.getShare_url());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(mContext, "复制成功");
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Requests the current page with 20 posts per page; the reply arrives in handleMessage under
     * code 257, which must match the code passed here.
     */
    private void loadData() {
        if (bean != null) {
            mHttpModeBase.xGet(257,
                    "user/dynamic/" + bean.getId(),
                    UrlUtils.userdynamic(page, 20),
                    false);
        }
    }

    private void setAdapter() {
        recyclerView.setAdapter(mAdapter);
        // Shown when the adapter's data is empty, e.g. after a first page with an empty list.
        mAdapter.setEmptyView(R.layout.empty_dynamic_no_data, recyclerView);
        mAdapter.setEnableLoadMore(true);
        // Custom footer whose loading, fail and end views are switched by loadMoreComplete,
        // loadMoreFail and loadMoreEnd in handleMessage.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_dynamic_loadmore_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // Passes the row position along with the post id; the position in event 1021 is later used
        // as a direct index into adapter data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Navigator.goCommentActivity(mContext, mAdapter.getData().get(position).getId(), position);
        });
        // Load-more calls loadData with the already advanced page, so page 1 is never requested
        // twice on success.
        mAdapter.setOnLoadMoreListener(() -> loadData(), recyclerView);
    }

    /**
     * Remembers the post first, because the dialog callbacks read mCurrentItem; a second tap while
     * the dialog is open only updates the post.
     */
    private void share(UserDetailsBean.DynamicLimitBean item) {
        mCurrentItem = item;
        if (!shareDialog.isShowing()) {
            shareDialog.buildPosition(-1).show();
        }
    }


    /**
     * Type 1 and 2 share a bitmap, while type 3 passes image URLs; within each, item types 0 and 3
     * use a bundled icon, 1 uses the first resource's path and 2 the first resource's path with a
     * frame suffix.
     */
    private void shareDynamic(UserDetailsBean.DynamicLimitBean item, int type) {
        // Clears any loading indicator still showing from an earlier share before a new one
        // begins.
        SimpleHUD.dismiss();
        switch (type) {
            case 1://shareWXGroup
                switch (item.getItemType()) {
                    case 0:
                    case 3:
                        // Share text is the post content when non-empty, otherwise a formatted
                        // string built from the post user's nickname; e.g. an empty content falls
                        // back to the template.
                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(item.getContent())
                                        && item.getContent() != null ? item.getContent() :
                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                item.getShare_url());
                        break;
                    case 1:
                        // Shows a loading indicator while the image loads asynchronously; the
                        // share only happens in onResourceReady, which dismisses it first.
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath(),
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        Bitmap bitmap = resource;
                                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(item.getContent())
                                                        && item.getContent() != null ? item.getContent() :
                                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                                bitmap,
                                                item.getShare_url());
                                    }
                                });
                        break;
                    case 2:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        // Same as the image case but loads a still from the first resource's path
                        // with the frame suffix appended, matching the cover used in the list.
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        Bitmap bitmap = resource;
                                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(item.getContent())
                                                        && item.getContent() != null ? item.getContent() :
                                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                                bitmap,
                                                item.getShare_url());
                                    }
                                });
                        break;
                }
                break;
            case 2://shareWXFriend
                switch (item.getItemType()) {
                    case 0:
                    case 3:
                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(item.getContent())
                                        && item.getContent() != null ? item.getContent() :
                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                item.getShare_url());
                        break;
                    case 1:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath(),
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        Bitmap bitmap = resource;
                                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(item.getContent())
                                                        && item.getContent() != null ? item.getContent() :
                                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                                bitmap,
                                                item.getShare_url());
                                    }
                                });
                        break;
                    case 2:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        Bitmap bitmap = resource;
                                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(item.getContent())
                                                        && item.getContent() != null ? item.getContent() :
                                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                                bitmap,
                                                item.getShare_url());
                                    }
                                });
                        break;
                }
                break;
            case 3://shareQQ
                switch (item.getItemType()) {
                    case 0:
                    case 3:
                        // QQ takes a thumbnail URL rather than a bitmap, so nothing is loaded
                        // here; this branch passes a fixed remote image address and the app name.
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(item.getContent())
                                        && item.getContent() != null ? item.getContent() :
                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(),
                                "https://uapi.sample.example/img/share_button_background.png",
                                BaseApplication.getInstance().getAppName());
                        break;
                    case 1:
                        // Passes the first resource's path directly as the thumbnail URL, so no
                        // loading indicator is needed.
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(item.getContent())
                                        && item.getContent() != null ? item.getContent() :
                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(),
                                item.getResource().get(0).getPath(),
                                BaseApplication.getInstance().getAppName());
                        break;
                    case 2:
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(item.getContent())
                                        && item.getContent() != null ? item.getContent() :
                                        getString(R.string.square_dynamic_share_content, item.getUser().getNickname()),
                                item.getShare_url(),
                                item.getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                BaseApplication.getInstance().getAppName());
                        break;
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            switch (message.what) {
                case 257:
                    // A malformed body throws JSONException, which is caught below, so neither
                    // loadMoreFail nor any state change happens for it.
                    org.json.JSONObject object = new org.json.JSONObject((String)message.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        org.json.JSONObject data = object.optJSONObject("data");
                        // Reports the server's total post count to the host activity on every
                        // successful page, not just the first.
                        updateDynamicCount(data.optInt("total"));
                        List<UserDetailsBean.DynamicLimitBean> persons = FastJsonTools.getPersons(
                                data.optString("list"), UserDetailsBean.DynamicLimitBean.class);
                        // mList ends up holding just this page; the full list lives in the
                        // adapter.
                        mList = persons;
                        // Page 1 replaces the adapter data; later pages append. E.g. totals of 45
                        // posts arrive as 20, 20 and 5.
                        if (page == 1) {
                            mAdapter.setNewData(persons);
                        } else {
                            mAdapter.addData(persons);
                        }
                        // A full page of 20 means more may exist; fewer ends load-more. In the
                        // 45-post example pages 1 and 2 call loadMoreComplete and page 3 (5 posts)
                        // calls loadMoreEnd.
                        if (mList.size() >= 20) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        page++;
                    } else {
                        // A non-success code shows the footer's fail view and leaves page
                        // unchanged, so the next load-more requests the same page.
                        mAdapter.loadMoreFail();
                    }
                    break;
                case 258:
                    org.json.JSONObject praise = new org.json.JSONObject((String)message.obj);
                    if (praise.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // the clicked position refers to all loaded items, not only the last page
                        List<UserDetailsBean.DynamicLimitBean> allItems = mAdapter.getData();
                        // Flips the stored like state locally only after the server confirms:
                        // unliked goes to liked with count + 1, liked goes back with count − 1.
                        if (allItems.get(currentClickItemPosition).getIs_zan() == 0) {
                            allItems.get(currentClickItemPosition).setZan_count(allItems.get(currentClickItemPosition).getZan_count() + 1);
                            allItems.get(currentClickItemPosition).setIs_zan(1);
                        } else {
                            allItems.get(currentClickItemPosition).setZan_count(allItems.get(currentClickItemPosition).getZan_count() - 1);
                            allItems.get(currentClickItemPosition).setIs_zan(0);
                        }
                        // Rebinds only this row, which redraws the count and swaps the like icon.
                        mAdapter.notifyItemChanged(currentClickItemPosition);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always reports the message as not handled.
        return false;
    }

    /**
     * Only forwards the total when the host is a HomePageActivity; in any other host the value is
     * dropped.
     */
    private void updateDynamicCount(int total) {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomePageActivity) {
            HomePageActivity homePageActivity = (HomePageActivity) activity;
            homePageActivity.updateDynamicCount(total);
        }
    }

    private void initWidget() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds one post row: text, location, header, time, counts, like/comment/share actions, then
     * the media block chosen by the first resource's type (1 images, 2 video, 3 voice).
     */
    private void handleAdapterContent(BaseViewHolder holder, final UserDetailsBean.DynamicLimitBean item) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        // Renders the content with emoji and @-tag handling before its visibility is decided
        // below.
        MoonUtils.identifyFaceExpressionAndATags(mContext, txt_content, item.getContent(), 0);
        if (TextUtils.isEmpty(item.getLocation())) {
            holder.getView(R.id.ll_location).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_location).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location, item.getLocation());
        }
        // setGone(id, true) shows the view, so empty content hides the text and non-empty shows
        // it.
        if (StringUtils.isEmpty(item.getContent())) {
            holder.setGone(R.id.txt_content, false);
        } else {
            holder.setGone(R.id.txt_content, true);
        }
        ImageView headView = holder.getView(R.id.iv_head);
        // Header comes from the fragment's profile bean, not the post, so all rows show the same
        // avatar, nickname and gender.
        Glide.with(headView).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headView);
        holder.setText(R.id.tv_nickname, bean.getNickname());
        ImageView genderImageView = holder.getView(R.id.iv_gender);
        // Any gender other than the female tag string, including null, shows the male icon.
        if (TextUtils.equals(getString(R.string.tag_female), bean.getGender())) {
            genderImageView.setImageResource(R.mipmap.icon_mine_female);
        } else {
            genderImageView.setImageResource(R.mipmap.icon_mine_male);
        }
        // created_at is in seconds; multiplying by the long 1000L gives milliseconds in long
        // arithmetic, avoiding int overflow.
        holder.setText(R.id.txt_time, TimeFormatUtils.INSTANCE.formatTime(item.getCreated_at() * 1000L));
        holder.setText(R.id.tv_preferences, item.getZan_count() + "");
        holder.setText(R.id.tv_msg, item.getComment_count() + "");
        TextView tv_preferences = (TextView) holder.getView(R.id.tv_preferences);
        Drawable drawableLeft;
        // Icon follows is_zan: 0 shows the unliked icon, anything else the liked one.
        if (item.getIs_zan() == 0) {
            drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_unlike);
        } else {
            drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_like);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic minimum first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv_preferences.setCompoundDrawables(drawableLeft, null, null, null);
        tv_preferences.setOnClickListener(v -> {
            // Drops rapid repeat taps so one like toggle is not sent twice.
            if (ClickController.isFastClick()) {
                return;
            }
            // Position is read when tapped, not when bound, so it stays correct if rows shift;
            // handleMessage 258 uses it.
            currentClickItemPosition = holder.getAdapterPosition();
            mHttpModeBase.xPost(258,
                    "praise",
                    UrlUtils.praise("Dynamic", String.valueOf(item.getId())),
                    true);
        });
        // Opens comments with the post id and the row's current adapter position, which event 1021
        // later uses to update this row.
        holder.setOnClickListener(R.id.tv_msg, (v) ->
                Navigator.goCommentActivity(mContext, item.getId(), holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.tv_share, (v) -> share(item));
        mImageList = item.getResource();
        RelativeLayout relative_media = (RelativeLayout) holder.getView(R.id.relative_media);
        FrameLayout fl_cover_container = (FrameLayout) holder.getView(R.id.fl_cover_container);
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.recyclerview_image);
        LinearLayout layout_voice = (LinearLayout) holder.getView(R.id.layout_voice);
        // Posts with no resources hide the whole media block; otherwise only the first resource's
        // type picks the layout.
        if (mImageList.size() > 0) {
            relative_media.setVisibility(View.VISIBLE);
            if (mImageList.get(0).getResource_type() == 1) {
                fl_cover_container.setVisibility(View.GONE);
                layout_voice.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Columns are min(size, 3), except exactly 4 images use 2 columns: 1 → 1, 2 → 2, 3
                // → 3, 4 → 2×2, 5 or more → 3.
                GridLayoutManager layoutManager = new GridLayoutManager(holder.itemView.getContext(),
                        Math.min(item.getResource().size(), 3));
                if (item.getResource().size() == 4) {
                    layoutManager = new GridLayoutManager(holder.itemView.getContext(),
                            Math.min(item.getResource().size(), 2));
                }
                mRecyclerView.setLayoutManager(layoutManager);
                // With the single decoration added on each bind, removing index 0 clears it, so
                // one decoration stays on the grid across rebinds.
                if (mRecyclerView.getItemDecorationCount() > 0) {
                    for (int i = 0; i < mRecyclerView.getItemDecorationCount(); i++) {
                        mRecyclerView.removeItemDecorationAt(i);
                    }
                }
                int size = item.getResource().size();
                // Up to four images wrap their content; five or more get a fixed height of two
                // 88dp rows plus one 6dp gap, e.g. 182dp.
                if (size == 1 || size == 2 || size == 3 || size == 4) {
                    mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mRecyclerView.getLayoutParams().height = ScreenUtils.dip2px(holder.itemView.getContext(), 88)
                            * 2 + ScreenUtils.dip2px(holder.itemView.getContext(), 6);
                }
                // Spacing of 6dp, matching the gap included in the fixed height above.
                mRecyclerView.addItemDecoration(new SquareImageDecoration(ScreenUtils.dip2px(holder.itemView.getContext(), 6)));
                // A fresh image adapter is built on every bind, given the image count so it can
                // size its cells.
                ImageAdapter imgAdapter = new ImageAdapter(holder.itemView.getContext(),
                        item.getResource() == null ? 0 : item.getResource().size());
                mRecyclerView.setAdapter(imgAdapter);
                imgAdapter.setNewData(item.getResource());
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setFocusableInTouchMode(false);
                // Collects every image path of the post and opens the viewer at the tapped index,
                // with the grid as its image container.
                imgAdapter.setOnItemClickListener((adapter, view, itemposition) -> {
                    ArrayList<String> list = new ArrayList<>();
                    for (ResourceBean bean : item.getResource()) {
                        list.add(bean.getPath());
                    }
                    // The long-press handler is empty, so long-pressing an image in the viewer
                    // does nothing.
                    PhotoViewer.INSTANCE.setData(list).setImgContainer(mRecyclerView).setOnLongClickListener(v1 -> {

                    }).setCurrentPage(itemposition).setShowImageViewInterface((iv, url) -> {
                        UIUtil.loadImg(iv.getContext(), url, iv);
                    }).start(this);
                });
            } else if (mImageList.get(0).getResource_type() == 2) {
                //加图片封面
                fl_cover_container.setVisibility(View.VISIBLE);
                layout_voice.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                //加载视频第1秒的一帧作为封面
                String videoUrl = item.getResource().get(0).getPath() + "?vframe/jpg/offset/"
                        + 1 + "/";
                //视频时长
                String videoDuration = "";
                // Duration and cover size only update when format is a JSON object; otherwise
                // duration stays empty and the cover keeps the layout params from the view's
                // previous bind.
                if (item.getResource().get(0).getProperties().getFormat() instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) item.getResource().get(0).getProperties().getFormat();
                    videoDuration = jsonObject.getString("duration");
                    // Rounds to at most two decimals with US symbols, so the decimal point is a
                    // dot and Double.valueOf can parse it back; e.g. "12.3456" becomes "12.35".
                    videoDuration = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(videoDuration));
                    videoDuration = TimeFormatUtils.INSTANCE.formatVideoTime(Double.valueOf(videoDuration));
                    // Defaults to a 179dp square, used when no stream has codec_type video.
                    int videoWidth = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                    int videoHeight = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                    JSONArray jsonArray = (JSONArray) item.getResource().get(0).getProperties().getStreams();
                    // Takes width and height from the first video stream only and stops there.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (!TextUtils.equals(((JSONObject) jsonArray.get(i)).getString("codec_type"), "video")) {
                            continue;
                        }
                        videoWidth = ((JSONObject) jsonArray.get(i)).getIntValue("width");
                        videoHeight = ((JSONObject) jsonArray.get(i)).getIntValue("height");
                        JSONObject tagsJSONObject = ((JSONObject) jsonArray.get(i)).getJSONObject("tags");
                        // A rotate tag of 90 or 270 swaps the dimensions, e.g. a 1920×1080 stream
                        // rotated 90 is treated as 1080 wide and 1920 tall.
                        if (tagsJSONObject != null && tagsJSONObject.containsKey("rotate")) {
                            if (tagsJSONObject.getIntValue("rotate") == 90 || tagsJSONObject.getIntValue("rotate") == 270) {
                                videoHeight = ((JSONObject) jsonArray.get(i)).getIntValue("width");
                                videoWidth = ((JSONObject) jsonArray.get(i)).getIntValue("height");
                            }
                        }
                        break;
                    }
                    ViewGroup.LayoutParams layoutParams = holder.itemView.findViewById(R.id.fl_cover_container).getLayoutParams();
                    // Fits the cover within 179dp: square is 179×179, very tall (ratio over 3) is
                    // 88×179, very wide (ratio 3 or more) is 270×100dp; other shapes scale the
                    // short side.
                    if (videoHeight == videoWidth) {
                        layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                        layoutParams.height = layoutParams.width;
                    } else if (videoHeight > videoWidth) {
                        if (((float) videoHeight / (float) videoWidth) > 3) {
                            layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(), 88);
                            layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                        } else {
                            // Portrait keeps 179dp height and scales width; with 179dp = 537px and
                            // a 1080×1920 video, width = 537*1080/1920 = 302px using integer
                            // division.
                            layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(), 179)
                                    * videoWidth / videoHeight;
                            layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                        }
                    } else {
                        // Landscape below a 3:1 ratio keeps 179dp width and scales height; a
                        // 1920×1080 video at 537px width gets height 302px.
                        if (((float) videoWidth / (float) videoHeight) < 3) {
                            layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(), 179);
                            layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(), 179)
                                    * videoHeight / videoWidth;
                        } else {
                            layoutParams.width = ScreenUtils.dip2px(holder.itemView.getContext(), 270);
                            layoutParams.height = ScreenUtils.dip2px(holder.itemView.getContext(), 100);
                        }
                    }
                    holder.itemView.findViewById(R.id.fl_cover_container).setLayoutParams(layoutParams);
                }
                // Loads the frame image from videoUrl into the cover with 6 rounded corners,
                // whether or not the size block ran.
                UIUtil.loadRoundedIcon(holder.itemView.getContext(), videoUrl, holder.itemView.findViewById(R.id.niv_post_cover), 6);
                holder.setText(R.id.tv_video_time, videoDuration);
                holder.setVisible(R.id.fl_cover_container, true);
                // Playing uses the plain resource path, without the frame suffix.
                holder.setOnClickListener(R.id.iv_video, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.goVideoActivity(mContext, item.getResource().get(0).getPath());
                    }
                });
            } else if (mImageList.get(0).getResource_type() == 3) {
                //加语音
                fl_cover_container.setVisibility(View.GONE);
                layout_voice.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                String audioDuration = "";
                VoiceWaveView voiceWaveView = holder.itemView.findViewById(R.id.mVoiceWaveView);
                // The bar pattern added at the end of this branch is the same fixed set for every
                // clip, not derived from the audio.
                voiceWaveView.setDuration(200);
                // Format is read as a Map here, which a fastjson JSONObject satisfies; otherwise
                // the label shows just "s".
                if (item.getResource().get(0).getProperties().getFormat() instanceof Map) {
                    audioDuration = (String) ((Map) item.getResource().get(0).getProperties().getFormat()).get("duration");
                    // Rounds to whole seconds with DecimalFormat's default half-even mode, e.g.
                    // "7.6" gives "8" and "2.5" gives "2".
                    audioDuration = new DecimalFormat("#").format(Double.valueOf(audioDuration));
                }
                holder.setText(R.id.tv_voice_time, audioDuration + "s");
                // Playback uses the single shared PlaybackControl, so only one clip plays at a
                // time across all rows.
                holder.itemView.findViewById(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-registered on every tap so the finish callback stops the wave of the
                        // clip just tapped.
                        playbackControl.setMediaPlayingFinishListener(() -> voiceWaveView.stop());
                        // First tap ever: toggles play/stop for this clip and records it as the
                        // last clip.
                        if (lastVoiceId == null) {
                            if (playbackControl.isPlaying()) {
                                playbackControl.stop();
                                voiceWaveView.stop();
                            } else {
                                playbackControl.start(item.getResource().get(0).getPath());
                                voiceWaveView.start();
                            }
                            lastVoiceId = String.valueOf(item.getResource().get(0).getId());
                            lastVoiceVoiceWaveView = voiceWaveView;
                        } else {
                            // Same clip as last time: tapping toggles between stop and play.
                            if (TextUtils.equals(lastVoiceId, String.valueOf(item.getResource().get(0).getId()))) {
                                if (playbackControl.isPlaying()) {
                                    playbackControl.stop();
                                    voiceWaveView.stop();
                                } else {
                                    playbackControl.start(item.getResource().get(0).getPath());
                                    voiceWaveView.start();
                                }
                            } else {
                                // Different clip: stops the previous clip and its wave if still
                                // playing, then starts this one and records it as the last clip.
                                if (playbackControl.isPlaying()) {
                                    playbackControl.stop();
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
                // Clears bars left from a previous bind of this recycled view before adding
                // header, body and footer bars.
                voiceWaveView.clear();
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
                voiceWaveView.addBody(27);
                voiceWaveView.addBody(17);
                voiceWaveView.addBody(38);
                voiceWaveView.addBody(91);
                voiceWaveView.addBody(38);
                voiceWaveView.addFooter(4);
                voiceWaveView.addFooter(2);
            }
        } else {
            // Hides media for posts without resources, since a recycled view may still show an
            // earlier post's media.
            relative_media.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio and the last wave animation when the fragment pauses; when playing, a clip
        // has been started, so the last wave view was set.
        if (playbackControl.isPlaying()) {
            playbackControl.stop();
            lastVoiceVoiceWaveView.stop();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Event 1021 carries a SquareCommentBean whose position indexes adapter data directly;
        // like state, like count and comment count are copied onto that row.
        if (event.getCode() == 1021) {
            SquareCommentBean squareCommentBean = (SquareCommentBean) event.getData();
            // isPraise maps to is_zan 1 or 0, matching the values the like icon and toggle logic
            // use.
            mAdapter.getData().get(squareCommentBean.getPosition()).setIs_zan(squareCommentBean.isPraise ? 1 : 0);
            mAdapter.getData().get(squareCommentBean.getPosition()).setZan_count(squareCommentBean.praiseCount);
            mAdapter.getData().get(squareCommentBean.getPosition()).setComment_count(squareCommentBean.getCommentSize());
            mAdapter.notifyItemChanged(squareCommentBean.getPosition());
        }
    }

    /**
     * Inner, not static, because row binding needs the fragment's fields and methods.
     */
    class DynamicAdapter extends BaseQuickAdapter<UserDetailsBean.DynamicLimitBean, BaseViewHolder> {
        public DynamicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDetailsBean.DynamicLimitBean item) {
            // All row binding is delegated to handleAdapterContent, which reads and writes
            // fragment state.
            handleAdapterContent(helper, item);
        }
    }

}
