/*
 * Shows a paged feed of posts requested with type "follow", lets the user play a post's voice
 * clip, open comments, video or profiles, toggle praise and follow, hide a post, block its author,
 * and share it. Each server call goes through mHttpModeBase with an integer code (257 first page,
 * 261 next page, 258 praise, 259 follow, 260 blacklist), and handleMessage dispatches each reply
 * by that code. The squareBeans list is the shared state: reply handlers rebuild or append to it,
 * click handlers read rows from it by position, and the adapter is notified after each change.
 * Hidden posts are stored in the disk LRU cache under their id, and every page reply drops posts
 * whose id has a non-empty cache entry. Event-bus codes from other screens trigger a reload of
 * page one, close the loading indicators, or copy a post's counts back into its row.
 */
package com.quataro.langya.ui.square.focus;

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
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.bean.SquareBean;
import com.quataro.langya.bean.SquareCommentBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.thirdparty.util.ShareUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.square.release.audio.PlaybackControl;
import com.quataro.langya.ui.square.square.SquareAdapter;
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
 * Acts as both the adapter's load-more listener and the refresh layout's pull listener, so
 * currentPage can be moved by pull-to-refresh, load-more, filtering, event reloads and error
 * retries; every path except load-more resets it to 1.
 */
public class SquareFocusFragment
     extends BaseFragment
     implements BaseQuickAdapter.RequestLoadMoreListener,
                 OnRefreshListener
   {
    /**
     * Pull-to-refresh container; the 256, 153, 257 and 261 replies and event 1020 all call
     * finishRefresh on it, so the spinner closes whichever request ended.
     */
    @BindView(R.id.srl_refresh) SmartRefreshLayout srlRefresh;

    @BindView(R.id.ryv_post) RecyclerView ryvPost;

    /**
     * Banner that shows how many posts a page added; it is released in onDestroyView.
     */
    @BindView(R.id.view_notify) UpdateNotifyView viewNotify;

    //页数、最新请求第一页
    private int currentPage = 1;
    //每页条目数
    private final int size = 20;
    //动态类型 最新最热关注的参数
    private final String type = "follow";
    //筛选城市、性别
    private String city = "0";
    /**
     * Gender sent with every feed request; initData sets it to the opposite of the cached user
     * gender, and filterSquareRequest replaces it.
     */
    private String gender;
    //排序方式
    private final String sort = "comment";
    //点赞、同步关注状态ui刷新position值
    private int currentClickItemPosition = -1;
    // 点赞请求对应的动态对象
    private SquareBean praiseClickBean;
    // 关注请求对应的动态对象
    private SquareBean followClickBean;
    // 动态整体bean对象集合
    private List<SquareBean> squareBeans = new ArrayList<>();
    // 动态列表适配器
    private SquareAdapter mAdapter;
    // 音频操作类
    private PlaybackControl playbackControl;
     // 上次播放的音频资源id
     private String lastVoiceId = null;
     // 音频播放动画
     private VoiceWaveView lastVoiceVoiceWaveView;
    // 动态操作对话框
    private ActionDialog actionDialog;
    // 分享工具类
    private ShareUtils shareUtils;
    // 复制分享链接用的剪切板
    private android.content.ClipboardManager clipboardManager;
    /**
     * Rebuilt on each copy action from the chosen row's share URL before it is put on the
     * clipboard.
     */
    private ClipData clipData;
    // 分享对话框
    private ShareDialog shareDialog;

     @Override
     protected int setContentViewById() {
         return R.layout.fragment_square_focus;
     }

     /**
      * Left empty; the views and listeners are set up in initData.
      */
     @Override
     protected void initView(View rootView) {

     }

     /**
      * Builds the adapter, listeners, dialogs and player, then requests the first page.
      * playbackControl is created near the end, which is enough because the voice callback only
      * reads it when a row is tapped.
      */
     @Override
     protected void initData() {
         ryvPost.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
         DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
         dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_square_decoration));
         // Voice-clip callback: the adapter passes the tapped post and that row's wave view.
         // lastVoiceId and lastVoiceVoiceWaveView remember the clip last started, so the next tap
         // can tell a pause of the same clip from a switch to another one. Every branch reads
         // resource index 0, so only posts with at least one resource should reach it.
         mAdapter = new SquareAdapter(squareBeans, (squareBean, voiceWaveView) -> {
             // Quick repeated taps are dropped here and in the other click listeners, so one
             // gesture cannot start and stop playback at once.
             if (ClickController.isFastClick())
                 return;
            // 同性用户的动态不可查看
             if (!UserCacheUtil.getGender().equals(squareBean.getUser().getGender())) {
                 // Reset on each tap, so when playback ends it is the wave view of the row tapped
                 // last that stops animating.
                 playbackControl.setMediaPlayingFinishListener(() -> voiceWaveView.stop());
                 // First tap since the fragment was created. If something is already playing it is
                 // stopped; otherwise this clip starts. In both cases this clip becomes the
                 // remembered one.
                 if (lastVoiceId == null) {
                     if(playbackControl.isPlaying()){
                         playbackControl.stop();
                         voiceWaveView.stop();
                     }else{
                         playbackControl.start(squareBean.getResource().get(0).getPath());
                         voiceWaveView.start();
                     }
                     lastVoiceId = String.valueOf(squareBean.getResource().get(0).getId());
                     lastVoiceVoiceWaveView = voiceWaveView;
                 }else{
                     // Same clip tapped again: it toggles. Example: tap post A, and it plays; tap
                     // A again while it plays, and it stops along with its wave view; a third tap
                     // starts it again.
                     if(TextUtils.equals(lastVoiceId, String.valueOf(squareBean.getResource().get(0).getId()))){
                         if(playbackControl.isPlaying()){
                             playbackControl.stop();
                             voiceWaveView.stop();
                         }else{
                             playbackControl.start(squareBean.getResource().get(0).getPath());
                             voiceWaveView.start();
                         }
                     }else{
                         // A different clip was tapped. The old clip is stopped, and its own
                         // stored wave view is stopped rather than the new row's, so the previous
                         // row's animation does not keep running.
                         if(playbackControl.isPlaying()){
                             playbackControl.stop();
                             lastVoiceVoiceWaveView.stop();
                         }
                         // The new clip then always starts, and its id and view replace the
                         // remembered ones, so a later tap on it counts as a same-clip toggle.
                         playbackControl.start(squareBean.getResource().get(0).getPath());
                         voiceWaveView.start();
                         lastVoiceId = String.valueOf(squareBean.getResource().get(0).getId());
                         lastVoiceVoiceWaveView = voiceWaveView;
                     }
                 }
             }else {
                  // Posts whose author has the same gender as the current user are blocked
                  // throughout this fragment with this hint, and the same check repeats in each
                  // click path below.
                  ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
              }
         }, this);
         ryvPost.setAdapter(mAdapter);
         // Pulling down calls onRefresh, which resets to page one.
         srlRefresh.setOnRefreshListener(this);
         // Scrolling near the end of ryvPost calls onLoadMoreRequested.
         mAdapter.setOnLoadMoreListener(this, ryvPost);
         // Clicks on child views inside a row are routed by view id. Each case is first filtered
         // by the fast-click guard and, except the more button, by the gender check.
         mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
             if(ClickController.isFastClick())
                 return;
             // Taken from the adapter's data at the clicked position. Several cases below read
             // squareBeans at the same position for the gender check.
             SquareBean squareBean = (SquareBean) adapter.getData().get(position);
             switch (view.getId()) {
                 // Avatar tap opens the author's home page, keyed by the author's user id.
                 case R.id.iv_user_icon:
                     // 同性用户的动态不可查看
                     if(!UserCacheUtil.getGender().equals(squareBean.getUser().getGender())) {
                         // 其余则查看该用户主页
                         Navigator.goHomePageActivity(getActivity(), squareBean.getUser().getId());
                     }else{
                         ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
                     }
                     break;
                 case R.id.btn_use_follow_state:
                     if(!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())){
                         // The response handlers for 258 and 259 look the clicked row up again
                         // when the reply arrives and skip it if it has left the list. If a
                         // second praise or follow click happens before the first reply, the first
                         // reply updates the newer row.
                         currentClickItemPosition = position;
                         // The bean is kept so the 259 reply can find this row again with indexOf.
                         followClickBean = squareBean;
                         // Request code 259 routes the reply to the follow branch of
                         // handleMessage, which flips is_follow.
                         mHttpModeBase.xPost(259, "collect",
                                 UrlUtils.collect("User",String.valueOf(squareBean.getUser().getId())),true);
                     }else{
                         ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
                     }
                     break;
                 case R.id.tv_preferences:
                     if(!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())){
                         // This position is not read again by the praise reply, which looks up
                         // praiseClickBean instead.
                         currentClickItemPosition = position;
                         praiseClickBean = squareBean;
                         // Code 258 routes the reply to the praise branch, which flips is_zan and
                         // adjusts zan_count by one.
                         mHttpModeBase.xPost(258, "praise",
                                 UrlUtils.praise("Dynamic",
                                         String.valueOf(squareBean.getId())),true);
                     }else{
                         ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
                     }
                     break;
                 case R.id.tv_msg:
                     // 同性用户的动态不可查看
                     if (!UserCacheUtil.getGender().equals(squareBean.getUser().getGender())) {
                         // The row position is passed along with the post id; it comes back in
                         // event 1021 so onReceiveEvent can update the same row.
                         Navigator.goCommentActivity(getActivity(), squareBean.getId(),position);
                     } else {
                         ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                     }
                     break;
                 case R.id.tv_share:
                     if (!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                         // Only one share sheet at a time. buildPosition stores the row, and the
                         // position comes back in the OnShareListener callbacks.
                         if (!shareDialog.isShowing()) {
                             shareDialog.buildPosition(position).show();
                         }
                     } else
                         ToastUtil.show(mContext, getString(R.string.square_dynamic_view_hint));
                     break;
                 case R.id.iv_video:
                     // 同性用户的动态不可查看
                     if(!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                         // Opens the first resource path in the video screen.
                         Navigator.goVideoActivity(getActivity(), squareBean.getResource().get(0).getPath());
                     }else
                         ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
                     break;
                 // The more menu has no gender check, so hide and block are available on every
                 // row.
                 case R.id.tv_more:
                     if(!actionDialog.isShowing()) {
                         actionDialog.buildPosition(position).show();
                     }
                     break;
                 default:
                     break;
             }
         });
         // Tapping the row body outside its child views also opens the comment screen, with the
         // same position hand-off as tv_msg.
         mAdapter.setOnItemClickListener((adapter, view, position) -> {
             if(ClickController.isFastClick())
                 return;
             // 同性用户的动态不可查看
             if(!UserCacheUtil.getGender().equals(squareBeans.get(position).getUser().getGender())) {
                 Navigator.goCommentActivity(getActivity(), squareBeans.get(position).getId(),position);
             }else
                 ToastUtil.show(mContext,getString(R.string.square_dynamic_view_hint));
         });
         // Action menu. Its callbacks receive the row position stored by buildPosition.
         actionDialog = new ActionDialog(mContext);
         actionDialog.setOnActionSelectedListener(new ActionDialog.OnActionSelectedListener() {
             @Override
             public void onActionNoDynamic(int position) {
                 try {
                     // Stores the post id under its own id, so the value is non-empty. The 257 and
                     // 261 reply handlers skip any post whose cache value is non-empty, so the
                     // post stays hidden on later loads.
                     LruCacheManager.getLruCacheManager(getActivity()).addDiskCache(
                             String.valueOf(squareBeans.get(position).getId()),String.valueOf(squareBeans.get(position).getId()));
                     // Runs only if the cache write did not throw, so a failed write leaves the
                     // row on screen.
                     mAdapter.remove(position);
                     // After a row is removed the list may end too early, so the adapter is set
                     // back to its loading state for more.
                     mAdapter.notifyLoadMoreToLoading();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
             @Override
             public void onActionNoUser(int position) {
                 // Blocking sends code 260; a successful reply reloads page one instead of
                 // removing rows here.
                 mHttpModeBase.xPost(260, "user/blacklist",
                         UrlUtils.blacklist(String.valueOf(squareBeans.get(position).getUser().getId())),true);
             }
         });
         shareUtils = ShareUtils.getInstance(getActivity());
         // Clipboard service used only by shareCopy.
         clipboardManager = (android.content.ClipboardManager) mContext.
                 getSystemService(Context.CLIPBOARD_SERVICE);
         shareDialog = new ShareDialog(mContext);
         // Each callback maps to a platform code for shareDynamic: 1 for shareWxGroup, 2 for
         // shareWxFriend, 3 for shareQQ.
         shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
             @Override
             public void shareWXGroup(int position) {
                 shareDynamic(position,1);
             }
             @Override
             public void shareWXFriend(int position) {
                 shareDynamic(position,2);
             }
             @Override
             public void shareQQ(int position) {
                 shareDynamic(position,3);
             }
             @Override
             public void shareCopy(int position) {
                 // Copies the post's share URL with the label "shareUrl" and then confirms with a
                 // toast.
                 clipData = ClipData.newPlainText("shareUrl",squareBeans.get(position).getShare_url());
                 clipboardManager.setPrimaryClip(clipData);
                 ToastUtil.show(mContext,"复制成功");
             }
         });
         // Default filter is the opposite gender: a cached "男" gives "女", and any other value,
         // including null, gives "男".
         if (TextUtils.equals(UserCacheUtil.getGender(), "男")) {
             gender = "女";
         }else
             gender = "男";
         playbackControl = new PlaybackControl(getActivity());
         // Initial page-one request. Its reply, code 257, replaces the list.
         mHttpModeBase.xGet(257, "dynamic",
                 UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), false);
     }

     @Override
     public void onClick(View view) {

     }

     /**
      * Dispatches network replies by the request code set on each call. It always returns false.
      */
     @Override
     public boolean handleMessage(Message msg) {
         switch (msg.what) {
             // Closes both indicators without touching the list.
             case 256:
                 srlRefresh.finishRefresh();
                 mAdapter.loadMoreComplete();
                 break;
             // Closes both indicators. The error view is shown only when nothing has loaded yet,
             // so a list already on screen stays visible.
             case 153:
                 srlRefresh.finishRefresh();
                 mAdapter.loadMoreComplete();
                 setNeedShowErrorView(squareBeans == null || squareBeans.size() == 0);
                 break;
             // A page-one reply replaces the whole list. Any request that resets currentPage to 1
             // ends up here.
             case 257:
                 // 动态列表第一页
                 srlRefresh.finishRefresh();
                 mAdapter.loadMoreComplete();
                 try {
                     JSONObject getDynamicJson = new JSONObject((String)msg.obj);
                     // On a code other than HTTP_SUCCESS_CODE nothing changes, and the old list
                     // stays on screen.
                     if (getDynamicJson.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                         setNeedShowErrorView(false);
                         // Cleared before parsing so old rows cannot survive a refresh. If parsing
                         // yields nothing, the list stays empty.
                         squareBeans.clear();
                         List<SquareBean> getDynamicList = FastJsonTools.
                                 getPersons(getDynamicJson.optString("data"),SquareBean.class);
                         List<SquareBean> getDynamicFilterList = new ArrayList<>();
                         if (getDynamicList != null && getDynamicList.size() > 0) {
                             for (int i = 0;i < getDynamicList.size();i++) {
                                 try {
                                     // Any non-empty cache value for the id marks a hidden post.
                                     // If the lookup throws, the catch is empty and that post is
                                     // not added either.
                                     String isExistValue = LruCacheManager.getLruCacheManager(getActivity())
                                             .getDiskCache(String.valueOf(getDynamicList.get(i).getId()));
                                     if (isExistValue == null || TextUtils.isEmpty(isExistValue)) {
                                         getDynamicFilterList.add(getDynamicList.get(i));
                                     }
                                 } catch (IOException e) {
                                 }
                             }
                         }
                         // When every returned post is hidden or none came back, the empty layout
                         // is attached instead.
                         if (getDynamicFilterList.size() > 0) {
                             squareBeans.addAll(getDynamicFilterList);
                         }else {
                             mAdapter.setEmptyView(R.layout.empty_square_layout,ryvPost);
                         }
                         // A full rebuild is needed because both the list contents and its length
                         // changed.
                         mAdapter.notifyDataSetChanged();
                         // A full page means more may follow. Example: size is 20; the server
                         // returns 20 posts and 3 are hidden, so 17 rows are shown, the banner
                         // reports 17, and paging stays open. With 12 returned, loadMoreEnd stops
                         // paging.
                         if (getDynamicList != null && getDynamicList.size() == size){
                             if (getDynamicFilterList.size() > 0) {
                                 viewNotify.setText(getString(R.string.square_dynamic_request_new_data,getDynamicFilterList.size()));
                                 viewNotify.showView();
                             }
                             mAdapter.loadMoreComplete();
                         }else {
                             mAdapter.loadMoreEnd(false);
                         }
                         // Brings the view back to the top of the fresh list.
                         ryvPost.scrollToPosition(0);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 break;
             case 258:
                 // 点赞
                 try {
                     JSONObject praiseJSON = new JSONObject((String) msg.obj);
                     if(praiseJSON.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE){
                         // Looks up by the stored bean instead of the click position, so a row
                         // that has moved is still found and a row that is gone is skipped.
                         int praisePosition = squareBeans.indexOf(praiseClickBean);
                         if (praisePosition < 0) {
                             break;
                         }
                         // Flips the state locally. Example: zan_count 5 and is_zan 0 become 6 and
                         // 1; a second success turns them back to 5 and 0.
                         if (squareBeans.get(praisePosition).getIs_zan() == 0) {
                             squareBeans.get(praisePosition).setZan_count(squareBeans.get(praisePosition).getZan_count() + 1);
                             squareBeans.get(praisePosition).setIs_zan(1);
                         }else {
                             squareBeans.get(praisePosition).setZan_count(squareBeans.get(praisePosition).getZan_count() - 1);
                             squareBeans.get(praisePosition).setIs_zan(0);
                         }
                         // Only this row is redrawn.
                         mAdapter.notifyItemChanged(praisePosition);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 break;
             case 259:
                 // 关注
                 try {
                     JSONObject collectJSON = new JSONObject((String) msg.obj);
                     if(collectJSON.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE){
                         // The click position is overwritten with the bean's current index.
                         currentClickItemPosition = squareBeans.indexOf(followClickBean);
                         if (currentClickItemPosition < 0) {
                             break;
                         }
                         // 对应动态人员对象是否为关注状态：否
                         if (squareBeans.get(currentClickItemPosition).getUser().getIs_follow() == 0) {
                             squareBeans.get(currentClickItemPosition).getUser().setIs_follow(1);
                         }else{
                             squareBeans.get(currentClickItemPosition).getUser().setIs_follow(0);
                             // Unfollow: the row is removed, since the feed is requested with type
                             // "follow".
                             mAdapter.remove(currentClickItemPosition);
                             // Event 1013 is one of the codes that onReceiveEvent answers by
                             // reloading page one.
                             EventBusUtils.post(new EventMessage<>(1013));
                         }
                         mAdapter.notifyItemChanged(currentClickItemPosition);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 break;
             case 260:
                 // 拉黑
                 try {
                     JSONObject blackListJson = new JSONObject((String)msg.obj);
                     if (blackListJson.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                         // The feed is reloaded from page one so the blocked author's posts are
                         // refetched through the filtering in the 257 handler.
                         currentPage = 1;
                         mHttpModeBase.xGet(257, "dynamic",
                                 UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), true);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 break;
             // Both indicators are closed up front. After a successful parse loadMoreEnd may
             // then end paging.
             case 261:
                 // 加载更多动态
                 srlRefresh.finishRefresh();
                 mAdapter.loadMoreComplete();
                 try {
                     JSONObject moreGoneDynamicJson = new JSONObject((String)msg.obj);
                     if (moreGoneDynamicJson.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                         // Page number advances only on success, so a failed load-more asks for
                         // the same page again next time.
                         currentPage++;
                         List<SquareBean> moreDynamicList = FastJsonTools.getPersons(moreGoneDynamicJson.optString("data"),
                                 SquareBean.class);
                         List<SquareBean> moreGoneDynamicFilterList = new ArrayList<>();
                         // The same hidden-post filtering as the 257 handler, applied to the
                         // appended page.
                         if (moreDynamicList != null && moreDynamicList.size() > 0) {
                             for (int i = 0;i < moreDynamicList.size();i++) {
                                 try {
                                     String isExistValue = LruCacheManager.getLruCacheManager(getActivity())
                                             .getDiskCache(String.valueOf(moreDynamicList.get(i).getId()));
                                     if (isExistValue == null || TextUtils.isEmpty(isExistValue)) {
                                         moreGoneDynamicFilterList.add(moreDynamicList.get(i));
                                     }
                                 } catch (IOException e) {
                                 }
                             }
                         }
                         // Rows are appended after the existing ones. If the whole page was
                         // hidden, nothing is redrawn.
                         if (moreGoneDynamicFilterList.size() > 0) {
                             squareBeans.addAll(moreGoneDynamicFilterList);
                             mAdapter.notifyDataSetChanged();
                         }
                         // The same full-page rule as page one: a page shorter than 20 ends paging
                         // even if some posts were appended.
                         if (moreDynamicList != null && moreDynamicList.size() == size){
                             if (moreGoneDynamicFilterList.size() > 0) {
                                 viewNotify.setText(getString(R.string.square_dynamic_request_new_data,moreGoneDynamicFilterList.size()));
                                 viewNotify.showView();
                             }
                             mAdapter.loadMoreComplete();
                         }else {
                             mAdapter.loadMoreEnd(false);
                         }
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 break;
         }
         return false;
     }

     /**
      * Example: with currentPage at 3 this asks for page 4, and currentPage becomes 4 only when
      * the 261 reply reports success.
      */
     @Override
     public void onLoadMoreRequested() {
         // The next page is requested, and the page number advances only when the 261 handler
         // gets a successful response. The 261 handler appends that page to the list.
         mHttpModeBase.xGet(261, "dynamic",
                 UrlUtils.getDynamic(currentPage + 1,size,type,city,gender,sort), false);
     }

     /**
      * Pull-to-refresh resets to page one. The 257 reply closes the spinner and replaces the list.
      */
     @Override
     public void onRefresh(RefreshLayout refreshLayout) {
         currentPage = 1;
         mHttpModeBase.xGet(257, "dynamic",
                 UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), false);
     }

     /**
      * Stores the filter in fields, so every later request (refresh, load-more, event reloads)
      * keeps using it until it is called again.
      */
     public void filterSquareRequest(String filterGender,String filterCity){
         city = filterCity;
         gender = filterGender;
         currentPage = 1;
         // Page one is refetched with the new filter, which replaces the list through the 257
         // handler.
         mHttpModeBase.xGet(257, "dynamic",
                 UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), true);
     }

     @Override
     public void onDestroyView() {
         super.onDestroyView();
         // Releases the banner along with the view hierarchy.
         viewNotify.onRelease();
     }

     @Override
     public void onStop() {
         super.onStop();
         // Stops any clip that is still playing when the fragment leaves the screen, along with
         // the wave view stored for the clip started last.
         if (playbackControl.isPlaying()) {
             playbackControl.stop();
             lastVoiceVoiceWaveView.stop();
         }
     }

     @Override
     protected boolean isNeedEventBus() {
         // Opts in to event-bus delivery, so onReceiveEvent gets called.
         return true;
     }

     @Override
     public void onReceiveEvent(EventMessage msg) {
         super.onReceiveEvent(msg);

         // Codes 1013 and 1016 reload page one, 1020 only closes the indicators, and 1021 updates
         // a single row.
         switch(msg.getCode()) {
             case 1013:
             case 1016:
                 currentPage = 1;
                 mHttpModeBase.xGet(257, "dynamic",
                         UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), false);
                 break;
             case 1020:
                 srlRefresh.finishRefresh();
                 mAdapter.loadMoreComplete();
                 break;
             // Sent back with the row position passed when the comment screen was opened. The
             // praise state, praise count, comment count and follow flag are copied onto that row.
             // Example: isPraise true with praiseCount 7 sets is_zan 1 and zan_count 7.
             case 1021:
                 SquareCommentBean squareCommentBean = (SquareCommentBean) msg.getData();
                 squareBeans.get(squareCommentBean.getPosition()).setIs_zan(squareCommentBean.isPraise ? 1 : 0);
                 squareBeans.get(squareCommentBean.getPosition()).setZan_count(squareCommentBean.praiseCount);
                 squareBeans.get(squareCommentBean.getPosition()).setComment_count(squareCommentBean.getCommentSize());
                 squareBeans.get(squareCommentBean.getPosition()).getUser().setIs_follow(squareCommentBean.isFollow ? 1 : 0);
                 // Only the updated row is redrawn.
                 mAdapter.notifyItemChanged(squareCommentBean.getPosition());
                 break;
             default:
                 break;
         }
     }

     /**
      * Retry after a network error restarts from page one.
      */
     @Override
     protected void setNetErrorListener() {
         currentPage = 1;
         mHttpModeBase.xGet(257, "dynamic",
                 UrlUtils.getDynamic(currentPage,size,type,city,gender,sort), true);
     }

     // 分享动态 type为分享平台 1:微信群 2:微信朋友 3:QQ
     private void shareDynamic(int position,int type){
         // Clears any loading HUD still showing before a new share starts. Inside this method the
         // parameter type is the platform code and shadows the feed-type field.
         SimpleHUD.dismiss();
         // The outer switch picks the platform and the inner switch picks the post's item type.
         // Item types outside 0 to 3 send nothing.
         switch (type) {

             case 1:
                 // 微信群
                 switch (squareBeans.get(position).getItemType()){

                     // Item types 0 and 3 share one path: a bundled drawable is decoded as the
                     // embedded image, so nothing has to load first.
                     case 0:
                         // 无资源文字
                     case 3:
                         // If the post text is empty, the body falls back to a formatted string
                         // holding the author's nickname. The same rule is used in each share call
                         // below.
                         shareUtils.shareWxGroup(
                                 // 分享标题
                                 getString(R.string.square_dynamic_share_title),
                                 // 分享正文
                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                         squareBeans.get(position).getContent() :
                                         getString(R.string.square_dynamic_share_content,
                                                 squareBeans.get(position).getUser().getNickname()),
                                 // 分享内嵌图
                                 BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                 // 分享内嵌网址
                                 squareBeans.get(position).getShare_url());
                         break;

                     // Image post: the first resource is loaded as a bitmap first, with a loading
                     // HUD showing until it arrives.
                     case 1:
                         // 有图片
                         SimpleHUD.showLoadingMessage(mContext,  mContext.getString(R.string.text_loading), true);
                         UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath(), new SimpleTarget<Bitmap>() {
                             @Override
                             public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                 // The HUD is dismissed and the share is sent only once the bitmap
                                 // is ready, with the loaded image embedded.
                                 SimpleHUD.dismiss();
                                 shareUtils.shareWxGroup(
                                         // 分享标题
                                         getString(R.string.square_dynamic_share_title),
                                         // 分享正文
                                         !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                 squareBeans.get(position).getContent() :
                                                 getString(R.string.square_dynamic_share_content,
                                                         squareBeans.get(position).getUser().getNickname()),
                                         // 分享内嵌图
                                         resource,
                                         // 分享内嵌网址
                                         squareBeans.get(position).getShare_url());
                             }
                         });
                         break;

                     case 2:
                         // 有视频
                         SimpleHUD.showLoadingMessage(mContext,  mContext.getString(R.string.text_loading), true);
                         // Video post: a suffix is appended to the first resource path, and the
                         // URL this builds is loaded as the embedded bitmap.
                         UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                 new SimpleTarget<Bitmap>() {
                                     @Override
                                     public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                         SimpleHUD.dismiss();
                                         shareUtils.shareWxGroup(
                                                 // 分享标题
                                                 getString(R.string.square_dynamic_share_title),
                                                 // 分享正文
                                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                         squareBeans.get(position).getContent() :
                                                         getString(R.string.square_dynamic_share_content,
                                                                 squareBeans.get(position).getUser().getNickname()),
                                                 // 分享内嵌图
                                                 resource,
                                                 // 分享内嵌网址
                                                 squareBeans.get(position).getShare_url());
                                     }
                                 });
                         break;
                 }
                 break;

             // Same structure as the shareWxGroup branch, calling shareWxFriend instead.
             case 2:
                 // 微信朋友
                 switch (squareBeans.get(position).getItemType()){

                     case 0:
                         // 无资源文字
                     case 3:
                         shareUtils.shareWxFriend(
                                 // 分享标题
                                 getString(R.string.square_dynamic_share_title),
                                 // 分享正文
                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                         squareBeans.get(position).getContent() :
                                         getString(R.string.square_dynamic_share_content,
                                                 squareBeans.get(position).getUser().getNickname()),
                                 // 分享内嵌图
                                 BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.icon_share_text_audio),
                                 // 分享内嵌网址
                                 squareBeans.get(position).getShare_url());
                         break;

                     case 1:
                         // 有图片
                         SimpleHUD.showLoadingMessage(mContext,  mContext.getString(R.string.text_loading), true);
                         UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath(), new SimpleTarget<Bitmap>() {
                             @Override
                             public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                 SimpleHUD.dismiss();
                                 shareUtils.shareWxFriend(
                                         // 分享标题
                                         getString(R.string.square_dynamic_share_title),
                                         // 分享正文
                                         !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                 squareBeans.get(position).getContent() :
                                                 getString(R.string.square_dynamic_share_content,
                                                         squareBeans.get(position).getUser().getNickname()),
                                         // 分享内嵌图
                                         resource,
                                         // 分享内嵌网址
                                         squareBeans.get(position).getShare_url());
                             }
                         });
                         break;

                     case 2:
                         // 有视频
                         SimpleHUD.showLoadingMessage(mContext,  mContext.getString(R.string.text_loading), true);
                         UIUtil.loadImg(mContext, squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                 new SimpleTarget<Bitmap>() {
                                     @Override
                                     public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                         SimpleHUD.dismiss();
                                         shareUtils.shareWxFriend(
                                                 // 分享标题
                                                 getString(R.string.square_dynamic_share_title),
                                                 // 分享正文
                                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                                         squareBeans.get(position).getContent() :
                                                         getString(R.string.square_dynamic_share_content,
                                                                 squareBeans.get(position).getUser().getNickname()),
                                                 // 分享内嵌图
                                                 resource,
                                                 // 分享内嵌网址
                                                 squareBeans.get(position).getShare_url());
                                     }
                                 });
                         break;
                 }
                 break;

             // This branch passes image URLs instead of bitmaps, so no loading or HUD is needed.
             case 3:
                 // QQ
                 switch (squareBeans.get(position).getItemType()){

                     case 0:
                         // 无资源文字
                     case 3:
                         // Text and voice posts pass a fixed image URL, together with the share
                         // URL and the app name.
                         shareUtils.shareQQ(getActivity(),
                                 // 分享标题
                                 getString(R.string.square_dynamic_share_title),
                                 // 分享正文
                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                         squareBeans.get(position).getContent() :
                                         getString(R.string.square_dynamic_share_content,
                                                 squareBeans.get(position).getUser().getNickname()),
                                 // 分享内嵌网址
                                 squareBeans.get(position).getShare_url(),
                                 // 分享内嵌图片网址
                                 "https://api.example/img/share_button_background.png",
                                 // 分享应用标题
                                 BaseApplication.getInstance().getAppName());
                         break;

                     // Image posts pass the first resource path as the image URL.
                     case 1:
                         // 有图片
                         shareUtils.shareQQ(getActivity(),
                                 // 分享标题
                                 getString(R.string.square_dynamic_share_title),
                                 // 分享正文
                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                         squareBeans.get(position).getContent() :
                                         getString(R.string.square_dynamic_share_content,
                                                 squareBeans.get(position).getUser().getNickname()),
                                 // 分享内嵌网址
                                 squareBeans.get(position).getShare_url(),
                                 // 分享内嵌图片网址
                                 squareBeans.get(position).getResource().get(0).getPath(),
                                 // 分享应用标题
                                 BaseApplication.getInstance().getAppName());
                         break;

                     // Video posts pass the first resource path with the same frame suffix used in
                     // the bitmap branches.
                     case 2:
                         // 有视频
                         shareUtils.shareQQ(getActivity(),
                                 // 分享标题
                                 getString(R.string.square_dynamic_share_title),
                                 // 分享正文
                                 !TextUtils.isEmpty(squareBeans.get(position).getContent()) && squareBeans.get(position).getContent() != null ?
                                         squareBeans.get(position).getContent() :
                                         getString(R.string.square_dynamic_share_content,
                                                 squareBeans.get(position).getUser().getNickname()),
                                 // 分享内嵌网址
                                 squareBeans.get(position).getShare_url(),
                                 // 分享内嵌图片网址
                                 squareBeans.get(position).getResource().get(0).getPath() + "?vframe/jpg/offset/1/",
                                 // 分享应用标题
                                 BaseApplication.getInstance().getAppName());
                         break;
                 }
                 break;

         }
     }

 }
