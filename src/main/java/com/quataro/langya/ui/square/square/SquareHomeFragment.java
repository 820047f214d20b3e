/*
 * Shows a paged feed of SquareBean posts in a RecyclerView with pull-to-refresh and load-more, and
 * handles taps on each row for voice playback, follow, like, comments, video, hiding and sharing.
 * Every network call goes through mHttpModeBase with a request code, and the reply comes back to
 * handleMessage under that same code: 257 replaces the list with page 1, 261 appends the next
 * page, 258 and 259 flip the like and follow state of one row, and 260 reloads page 1 after a user
 * is blacklisted. initData must run first, since it builds the adapter, dialogs, share helper and
 * player that the handlers and lifecycle callbacks use, and it sends the first 257 request. Posts
 * the user hides are kept in a disk LRU cache keyed by post id and are dropped from each page as
 * it arrives. Most row actions run only when the post author's gender differs from the cached
 * user's gender; otherwise a hint toast is shown.
 */
package com.quataro.langya.ui.square.square;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.bean.SquareBean;
import com.quataro.langya.bean.SquareCommentBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.thirdparty.util.ShareUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.square.release.audio.PlaybackControl;
import com.quataro.langya.ui.square.square.action.ActionDialog;
import com.quataro.langya.ui.square.square.share.ShareDialog;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UpdateNotifyView;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.disklrucache.LruCacheManager;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.view.voice.VoiceWaveView;

import info.qualetro.simplehud.SimpleHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场 -> 首页fragment
 */

public class SquareHomeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * List view bound by ButterKnife; initData gives it its layout manager and adapter.
     */
    @BindView(R.id.ryv_post)
    RecyclerView ryvPost;
    /**
     * Pull-to-refresh container whose refresh callback is this fragment's onRefresh; the 153, 256
     * and 257 handlers and the 1020 event end its spinner.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Banner that shows how many posts a full page added, using square_dynamic_request_new_data;
     * it is released in onDestroyView.
     */
    @BindView(R.id.view_notify)
    UpdateNotifyView viewNotify;

    /**
     * Created in initData over squareBeans; its load-more footer is driven by loadMoreComplete and
     * loadMoreEnd in the handlers.
     */
    private SquareAdapter mAdapter;
    /**
     * Page number last loaded successfully, starting at 1. Every full reload resets it to 1, and
     * the 261 handler raises it only on success, so after pages 1 and 2 load it is 2 and the next
     * load-more asks for page 3.
     */
    private int currentPage = 1;
    /**
     * Page size sent with each request and also the test for whether more pages may exist: a reply
     * of exactly 20 raw items keeps load-more open, anything shorter ends it.
     */
    private final int size = 20;
    /**
     * Fixed type parameter passed on every feed request.
     */
    private final String type = "all";
    /**
     * City filter sent with each feed request; starts as "0" and is replaced only by
     * filterSquareRequest.
     */
    private String city = "0";
    // 筛选类别
    private String sort = "comment";
    // 性别筛选
    private String gender;
    /**
     * Menu opened from a row's more button; its callbacks either hide one post locally or
     * blacklist the post's author.
     */
    private ActionDialog actionDialog;
    /**
     * Share helper fetched in initData and used by shareDynamic for every platform.
     */
    private ShareUtils shareUtils;
    /**
     * Holds the last copied share link, written by the copy option of the share dialog.
     */
    private ClipData clipData;
    private ClipboardManager clipboardManager;
    /**
     * Dialog for picking a share target; each choice calls shareDynamic or copies the link.
     */
    private ShareDialog shareDialog;

    //当前点击条目索引
    private int currentClickItemPosition = -1;
    /**
     * Row object saved together with currentClickItemPosition when a like or follow request is
     * sent; the 258 and 259 handlers find it again with indexOf, so a list that changed in between
     * still updates the matching row, or none.
     */
    private SquareBean currentClickItem;
    /**
     * Backing list of posts, handed to the adapter at construction. The 257 handler clears and
     * refills it, the 261 handler appends to it, and the row handlers read positions from it, so
     * its order has to match what the adapter shows.
     */
    private List<SquareBean> squareBeans = new ArrayList<>();

    /**
     * One player shared by all voice rows, created in initData and stopped in onStop.
     */
    private PlaybackControl playbackControl;
    /**
     * Wave view of the clip started most recently; it is stopped when a different clip takes over
     * or the fragment stops.
     */
    private VoiceWaveView lastVoiceVoiceWaveView;
    /**
     * Id of the last clip tapped, kept as a string; null until the first voice tap. It decides
     * whether a tap toggles the current clip or switches to a new one.
     */
    private String lastVoiceId = null;

    @Override
    protected int setContentViewById() {
        // Layout holding the ryv_post, srl_refresh and view_notify views bound above.
        return R.layout.fragment_squre_home;
    }

    /**
     * Left empty; the bound views are set up in initData instead.
     */
    @Override
    protected void initView(View view) {

    }

    /**
     * Builds the list, its click handlers, both dialogs, the share and clipboard helpers, the
     * default gender filter and the player, then requests page 1 under code 257.
     */
    @Override
    protected void initData() {
        ryvPost.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_square_decoration));
        // The adapter receives the list, a voice-tap callback that gets the tapped post and its
        // wave view, and this fragment.
        mAdapter = new SquareAdapter(squareBeans, (item, voiceView) -> {

            // Ignores a tap that ClickController reports as too soon after the previous one; the
            // other two row listeners use the same guard.
            if (ClickController.isFastClick()) {
                return;
            }

            //只能查看异性的动态和视频
            if (!UserCacheUtil.getGender().equals(item.getUser().getGender())) {
                // The finish listener is replaced on every tap, so when playback ends by itself it
                // is the wave view of the clip just tapped that stops.
                playbackControl.setMediaPlayingFinishListener(() -> voiceView.stop());
                // Three cases: no clip tapped yet, the same clip tapped again, or a different
                // clip. The first two toggle between stop and start; the third stops whatever
                // plays and starts the new clip. Clips are compared by the id of the post's first
                // resource, so a voice post needs at least one resource.
                if (lastVoiceId == null) {
                    if (playbackControl.isPlaying()) {
                        playbackControl.stop();
                        voiceView.stop();
                    } else {
                        playbackControl.start(item.getResource().get(0).getPath());
                        voiceView.start();
                    }
                    // The clip and its view are recorded even when this tap stopped playback, so
                    // the next tap on the same row is handled as a toggle.
                    lastVoiceId = item.getResource().get(0).getId() + "";
                    lastVoiceVoiceWaveView = voiceView;
                } else {
                    if (TextUtils.equals(lastVoiceId, item.getResource().get(0).getId() + "")) {
                        if (playbackControl.isPlaying()) {
                            playbackControl.stop();
                            voiceView.stop();
                        } else {
                            playbackControl.start(item.getResource().get(0).getPath());
                            voiceView.start();
                        }
                    } else {

                        // Switching clips stops the old wave view rather than the tapped one,
                        // because it belongs to the clip that was playing.
                        if (playbackControl.isPlaying()) {
                            playbackControl.stop();
                            lastVoiceVoiceWaveView.stop();
                        }
                        playbackControl.start(item.getResource().get(0).getPath());
                        voiceView.start();
                        lastVoiceId = item.getResource().get(0).getId() + "";
                        lastVoiceVoiceWaveView = voiceView;
                    }
                }
            } else {
                // A same-gender post gets the hint toast instead of playback.
                ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
            }
        }, this);
        ryvPost.setAdapter(mAdapter);
        // A pull gesture calls onRefresh below.
        srlRefresh.setOnRefreshListener(this);
        // Registers this fragment for load-more on ryvPost; onLoadMoreRequested then asks for the
        // next page.
        mAdapter.setOnLoadMoreListener(this, ryvPost);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickController.isFastClick()) {
                return;
            }
            // The post comes from the adapter's data, while several gender checks below read
            // squareBeans at the same position, which relies on both holding the same order.
            SquareBean item = (SquareBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.btn_use_follow_state://关注
                    if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                        // The row is saved before the request. The 258 and 259 handlers look that
                        // row up again when the response arrives and skip it if it has left the list. A
                        // later tap on another row before then moves that target.
                        currentClickItemPosition = position;
                        currentClickItem = item;
                        // Follow toggle under code 259, posting to collect with the author's user
                        // id; the reply flips is_follow on the saved row.
                        mHttpModeBase.xPost(259,
                                "collect",
                                UrlUtils.collect("User", String.valueOf(item.getUser().getId())),
                                true);
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                case R.id.iv_user_icon://头像 跳转主页
                    if (!UserCacheUtil.getGender().equals(item.getUser().getGender())) {
                        Navigator.goHomePageActivity(getActivity(), item.getUser().getId());
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                // A video row opens the player on the path of the post's first resource.
                case R.id.iv_video:
                    if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                        Navigator.goVideoActivity(getActivity(), item.getResource().get(0).getPath());
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                case R.id.tv_more:
                    // The more menu has no gender check; it opens only when not already showing,
                    // with the row position stored in the dialog.
                    if (!actionDialog.isShowing()) {
                        actionDialog.buildPosition(position).show();
                    }
                    break;
                case R.id.tv_msg:
                    if (!UserCacheUtil.getGender().equals(item.getUser().getGender())) {
                        // Opens comments with the post id and the row position; the 1021 event
                        // handled in onReceiveEvent carries a position and updates that row.
                        Navigator.INSTANCE.goCommentActivity(getActivity(), item.getId(), position);
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                case R.id.tv_preferences://点赞
                    if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                        currentClickItemPosition = position;
                        currentClickItem = item;
                        // Like toggle under code 258; on success the handler flips is_zan and
                        // moves zan_count by one.
                        mHttpModeBase.xPost(258, "praise",
                                UrlUtils.praise("Dynamic", String.valueOf(item.getId())),
                                true);
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                case R.id.tv_share://分享
                    if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                        // Only one share dialog at a time; the stored position is handed back to
                        // the OnShareListener callbacks.
                        if (!shareDialog.isShowing()) {
                            shareDialog.buildPosition(position).show();
                        }
                    } else {
                        ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                    }
                    break;
                default:
                    break;
            }
        });

        // Tapping elsewhere on a row opens the comment page, under the same gender rule and
        // fast-click guard as the child views.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickController.isFastClick()) {
                return;
            }
            if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                Navigator.INSTANCE.goCommentActivity(getActivity(), squareBeans.get(position).getId(), position);
            } else {
                ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
            }
        });

        //不感兴趣dialog
        actionDialog = new ActionDialog(mContext);
        actionDialog.setOnActionSelectedListener(new ActionDialog.OnActionSelectedListener() {
            @Override
            public void onActionNoDynamic(int position) {
                // Hiding a post stores its id as both key and value in the disk cache; the 257 and
                // 261 handlers drop any post whose id has a non-empty entry there. If the write
                // throws IOException, the row stays in the list.
                try {
                    //屏蔽动态
                    LruCacheManager.getLruCacheManager(getActivity()).addDiskCache(String.valueOf(squareBeans.get(position).getId()), String.valueOf(squareBeans.get(position).getId()));
                    mAdapter.remove(position);
                    // Puts the adapter's load-more footer back into the loading state once the row
                    // is gone.
                    mAdapter.notifyLoadMoreToLoading();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActionNoUser(int position) {
                // Blacklisting the author goes out under code 260; on success that handler reloads
                // page 1 rather than removing rows locally.
                mHttpModeBase.xPost(260, "user/blacklist",
                        UrlUtils.blacklist(String.valueOf(squareBeans.get(position).getUser().getId())),
                        true);
            }
        });
        //分享初始化
        shareUtils = ShareUtils.getInstance(getActivity());
        // Clipboard service used by the copy option below.
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        shareDialog = new ShareDialog(mContext);
        // The three platform callbacks differ only in the shareType passed to shareDynamic; copy
        // needs no image and writes the post's share_url straight to the clipboard.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void shareWXGroup(int position) {
                shareDynamic(position, 1);
            }

            @Override
            public void shareWXFriend(int position) {
                shareDynamic(position, 2);
            }

            @Override
            public void shareQQ(int position) {
                shareDynamic(position, 3);
            }

            @Override
            public void shareCopy(int position) {
                clipData = ClipData.newPlainText("shareUrl", squareBeans.get(position).getShare_url());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(mContext, "复制成功");
            }
        });

        // The default filter asks for the opposite gender: a cached gender of 男 gives 女, and any
        // other value gives 男.
        gender = TextUtils.equals(UserCacheUtil.getGender(), "男") ? "女" : "男";

        // The player is created here, before the first request goes out.
        playbackControl = new PlaybackControl(getActivity());
        // First load: page 1 under code 257, whose handler replaces the list.
        mHttpModeBase.xGet(257, "dynamic",
                UrlUtils.getDynamic(currentPage, size, type, city, gender, sort),
                false);
    }

    /**
     * Public no-argument constructor, which the Android framework needs to recreate a fragment.
     */
    public SquareHomeFragment() {
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true; onReceiveEvent below handles the 1013, 1020 and 1021 codes.
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Receives each network result keyed by the request code in msg.what, with the body as a JSON
     * string in msg.obj for the parsed codes. A reply whose code is not HTTP_SUCCESS_CODE leaves
     * the list untouched, and a body that fails to parse is logged and dropped. Returns false in
     * every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 153 stops both spinners and shows the error view only when nothing is loaded
            // yet.
            case 153:
                srlRefresh.finishRefresh();
                mAdapter.loadMoreComplete();
                setNeedShowErrorView(squareBeans == null || squareBeans.size() == 0);
                break;
            // Code 256 only stops both spinners.
            case 256:
                srlRefresh.finishRefresh();
                mAdapter.loadMoreComplete();
                break;
            // Page 1 reply: clears the list, drops hidden posts and refills it. With size 20, a
            // reply of 20 raw posts of which 3 are hidden puts 17 rows in the list, shows the
            // banner with 17 and keeps load-more open; a reply of 12 raw posts ends load-more even
            // if none are hidden.
            case 257:
                srlRefresh.finishRefresh();
                mAdapter.loadMoreComplete();
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        setNeedShowErrorView(false);
                        // The list is cleared only after a successful code, so a failed reload
                        // keeps the current rows on screen.
                        squareBeans.clear();
                        List<SquareBean> squareBeanList = FastJsonTools.getPersons(object.optString("data"), SquareBean.class);
                        List<SquareBean> orderBeans = new ArrayList<>();
                        if (squareBeanList != null && squareBeanList.size() > 0) {
                            for (int i = 0; i < squareBeanList.size(); i++) {
                                try {
                                    //过滤屏蔽动态
                                    String removeKey = LruCacheManager.getLruCacheManager(getActivity()).getDiskCache(String.valueOf(squareBeanList.get(i).getId()));
                                    // A post is kept only when the cache has no entry for its id;
                                    // a cache read that throws IOException drops that post without
                                    // notice.
                                    if (removeKey == null || TextUtils.isEmpty(removeKey)) {
                                        orderBeans.add(squareBeanList.get(i));
                                    }
                                } catch (IOException e) {
                                }
                            }
                        }
                        if (orderBeans.size() > 0) {
                            squareBeans.addAll(orderBeans);
                        } else {
                            // When every post was hidden or none came back, the empty layout is
                            // shown instead.
                            mAdapter.setEmptyView(R.layout.empty_square_layout, ryvPost);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The full-page test uses the raw count before filtering, so hidden posts
                        // do not end paging early.
                        if (squareBeanList != null && squareBeanList.size() == size) {
                            if (orderBeans.size() > 0) {
                                viewNotify.setText(getString(R.string.square_dynamic_request_new_data, orderBeans.size()));
                                viewNotify.showView();
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                        // After a successful reload the list scrolls back to the top.
                        ryvPost.scrollToPosition(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258: //点赞
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // The assignment inside the condition finds the saved row again with indexOf;
                    // -1 means it has left the list and nothing changes. Example: is_zan 0 with
                    // zan_count 7 becomes is_zan 1 with 8, and a second successful toggle gives 0
                    // and 7.
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE && (currentClickItemPosition = squareBeans.indexOf(currentClickItem)) >= 0) {
                        if (squareBeans.get(currentClickItemPosition).getIs_zan() == 0) {
                            squareBeans.get(currentClickItemPosition).setZan_count(squareBeans.get(currentClickItemPosition).getZan_count() + 1);
                            squareBeans.get(currentClickItemPosition).setIs_zan(1);
                        } else {
                            squareBeans.get(currentClickItemPosition).setZan_count(squareBeans.get(currentClickItemPosition).getZan_count() - 1);
                            squareBeans.get(currentClickItemPosition).setIs_zan(0);
                        }
                        mAdapter.notifyItemChanged(currentClickItemPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 259://关注
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // Same lookup as the like reply. Following posts event 1016 through
                    // EventBusUtils; unfollowing posts nothing.
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE && (currentClickItemPosition = squareBeans.indexOf(currentClickItem)) >= 0) {
                        if (squareBeans.get(currentClickItemPosition).getUser().getIs_follow() == 0) {
                            squareBeans.get(currentClickItemPosition).getUser().setIs_follow(1);
                            EventBusUtils.post(new EventMessage(1016));
                        } else {
                            squareBeans.get(currentClickItemPosition).getUser().setIs_follow(0);
                        }
                        mAdapter.notifyItemChanged(currentClickItemPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 260:
                try {
                    // A successful blacklist reloads page 1, so the list is rebuilt from the
                    // server's reply.
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        currentPage = 1;
                        mHttpModeBase.xGet(257, "dynamic",
                                UrlUtils.getDynamic(currentPage, size, type, city, gender, sort),
                                true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 261: //加载更多
                // The load-more footer is released before parsing, whatever the reply holds.
                mAdapter.loadMoreComplete();
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // The page counter moves forward on success even if every post on the new
                        // page turns out to be hidden.
                        currentPage++;
                        List<SquareBean> squareBeanList = FastJsonTools.getPersons(object.optString("data"), SquareBean.class);
                        List<SquareBean> orderBeans = new ArrayList<>();
                        if (squareBeanList != null && squareBeanList.size() > 0) {
                            for (int i = 0; i < squareBeanList.size(); i++) {
                                try {
                                    //过滤屏蔽动态
                                    String removeKey = LruCacheManager.getLruCacheManager(getActivity()).getDiskCache(String.valueOf(squareBeanList.get(i).getId()));
                                    if (removeKey == null || TextUtils.isEmpty(removeKey)) {
                                        orderBeans.add(squareBeanList.get(i));
                                    }
                                } catch (IOException e) {
                                }
                            }
                        }
                        // Unlike the page 1 handler, an empty result here leaves the list as it is
                        // and sets no empty view.
                        if (orderBeans.size() > 0) {
                            squareBeans.addAll(orderBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Same full-page rule on the raw count: exactly 20 keeps paging open,
                        // fewer ends it.
                        if (squareBeanList != null && squareBeanList.size() == size) {
                            if (orderBeans.size() > 0) {
                                viewNotify.setText(getString(R.string.square_dynamic_request_new_data, orderBeans.size()));
                                viewNotify.showView();
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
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
    public void onLoadMoreRequested() {
        // The next page is requested, and the page number advances only when the 261 handler
        // gets a successful response. The 261 handler appends whatever comes back.
        mHttpModeBase.xGet(261,
                "dynamic",
                UrlUtils.getDynamic(currentPage + 1, size, type, city, gender, sort),
                false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1; the 257 handler replaces the list.
        currentPage = 1;
        mHttpModeBase.xGet(257,
                "dynamic",
                UrlUtils.getDynamic(currentPage, size, type, city, gender, sort),
                false);
    }

    /**
     * Public entry for changing the gender and city filters. It resets to page 1 and reloads under
     * code 257; sort and type stay as they are.
     */
    public void filterSquareRequest(String filterGender, String filterCity) {
        city = filterCity;
        gender = filterGender;
        currentPage = 1;
        mHttpModeBase.xGet(257, "dynamic",
                UrlUtils.getDynamic(currentPage, size, type, this.city, this.gender, sort),
                true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the notify banner together with the view hierarchy.
        viewNotify.onRelease();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a playing clip when the fragment stops, along with the last wave view, which is
        // the one recorded when that clip was started.
        if (playbackControl.isPlaying()) {
            playbackControl.stop();
            lastVoiceVoiceWaveView.stop();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 1013) { //刷新动态
            // Event 1013 reloads page 1 the same way pull-to-refresh does.
            currentPage = 1;
            mHttpModeBase.xGet(257,
                    "dynamic", UrlUtils.getDynamic(currentPage, size, type, city, gender, sort),
                    false);
        } else if (message.getCode() == 1020) {
            srlRefresh.finishRefresh();
            mAdapter.loadMoreComplete();
        } else if (message.getCode() == 1021) {//单个动态发生改变
            // Event 1021 copies the like state, like count, comment count and follow state from
            // the data into the row at the carried position, then redraws that row. The position
            // is used as given, so it has to still point at the same post.
            SquareCommentBean commentBean = (SquareCommentBean) message.getData();
            squareBeans.get(commentBean.getPosition()).setIs_zan(commentBean.isPraise ? 1 : 0);
            squareBeans.get(commentBean.getPosition()).setZan_count(commentBean.praiseCount);
            squareBeans.get(commentBean.getPosition()).setComment_count(commentBean.getCommentSize());
            squareBeans.get(commentBean.getPosition()).getUser().setIs_follow(commentBean.isFollow ? 1 : 0);
            mAdapter.notifyItemChanged(commentBean.getPosition());
        }
    }

    /**
     * Retry from the error view: reloads page 1 under code 257.
     */
    @Override
    protected void setNetErrorListener() {
        currentPage = 1;
        mHttpModeBase.xGet(257, "dynamic",
                UrlUtils.getDynamic(currentPage, size, type, city, gender, sort),
                true);
    }

    /**
     * 分享动态
     *
     * @param position  动态索引
     * @param shareType 1 微信朋友圈, 2 微信好友, 3 QQ好友
     */
    private void shareDynamic(int position, int shareType) {
        // Clears any HUD still showing before a new share starts.
        SimpleHUD.dismiss();
        switch (shareType) {
            case 1: //分享微信朋友圈
                // Item types 0 and 3 share a bundled icon; type 1 loads the first resource path as
                // the thumbnail; type 2 loads that path with a fixed suffix appended. The text is
                // the post content when it is non-empty, otherwise the share_content string filled
                // with the author's nickname.
                switch (squareBeans.get(position).getItemType()) {
                    case 0:
                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                squareBeans.get(position).getShare_url());
                        break;
                    case 1:
                        // A loading HUD covers the image fetch; it is dismissed in onResourceReady
                        // just before the share call.
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                        !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                        resource,
                                        squareBeans.get(position).getShare_url());
                            }
                        });
                        break;
                    case 2:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        // Same as type 1, except the image URL is the resource path with the fixed
                        // suffix.
                        UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                                resource,
                                                squareBeans.get(position).getShare_url());
                                    }
                                });
                        break;
                    case 3:
                        shareUtils.shareWxGroup(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                squareBeans.get(position).getShare_url());
                        break;
                    default:
                        break;
                }
                break;
            case 2: //微信好友
                // The friend share repeats the timeline branches case for case, calling
                // shareWxFriend instead.
                switch (squareBeans.get(position).getItemType()) {
                    case 0:
                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                                        R.mipmap.icon_share_text_audio),
                                squareBeans.get(position).getShare_url());
                        break;
                    case 1:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                SimpleHUD.dismiss();
                                shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                        !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                        resource,
                                        squareBeans.get(position).getShare_url());
                            }
                        });
                        break;
                    case 2:
                        SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
                        UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        SimpleHUD.dismiss();
                                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                                resource,
                                                squareBeans.get(position).getShare_url());
                                    }
                                });
                        break;
                    case 3:
                        shareUtils.shareWxFriend(getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                squareBeans.get(position).getShare_url());
                        break;
                    default:
                        break;
                }
                break;
            case 3: //QQ好友
                // QQ takes an image URL rather than a bitmap, so nothing is loaded here: types 0
                // and 3 pass a fixed image address, type 1 the first resource path, and type 2
                // that path with the suffix. The app name is passed last.
                switch (squareBeans.get(position).getItemType()) {
                    case 0:
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                squareBeans.get(position).getShare_url(), "https://share.example/img/share_button_background.png",
                                BaseApplication.getInstance().getAppName());
                        break;
                    case 1:
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                squareBeans.get(position).getShare_url(), squareBeans.get(position).getResource().get(0).getPath(),
                                BaseApplication.getInstance().getAppName());
                        break;
                    case 2:
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                squareBeans.get(position).getShare_url(), squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                BaseApplication.getInstance().getAppName());
                        break;
                    case 3:
                        shareUtils.shareQQ(getActivity(), getString(R.string.square_dynamic_share_title),
                                !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                        squareBeans.get(position).getContent() : getString(R.string.square_dynamic_share_content, squareBeans.get(position).getUser().getNickname()),
                                squareBeans.get(position).getShare_url(), "https://share.example/img/share_button_background.png",
                                BaseApplication.getInstance().getAppName());
                        break;
                    default:
                        break;
                }
        }
    }
}
