/*
 * Shows a list of followed users, fans or friends, chosen by the "type" intent extra and loaded
 * page by page from user/relation-and-comment. initView sets the title and the empty-state text,
 * then builds one of three adapters, all backed by the shared mList. Refresh resets page to 1 and
 * load-more increments it, and both call initData. handleMessage takes the list response under
 * what 257 and the follow-toggle response under what 258. The toggle updates the row and the
 * cached follow count locally, saves the user info and posts an event, without fetching the list
 * again, and currentClickItemPosition carries the tapped row from the click to that response.
 */
package com.quataro.langya.ui.mine.follow;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quataro.langya.bean.FollowFansBean;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注/粉丝/好友列表页面
 */
public class FollowActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.txt_titel)
    TextView txt_titel;

    /**
     * Set by one of the three set*Adapter methods in initView; stays null for "comment" or any
     * other type, which is why the list branch of handleMessage checks it before use.
     */
    private BaseRecyclerAdapter<FollowFansBean> adapter;
    /**
     * Row whose follow button was last tapped; handleMessage uses it to pick which row to remove
     * or toggle when the 258 response succeeds.
     */
    private int currentClickItemPosition;
    /**
     * Taken unchanged from the intent extra "type"; it is sent to the server as the list kind and
     * compared with "follow", "fans", "friend" and "comment", so the extra must be present before
     * initView runs.
     */
    private String type;
    private LinearLayoutManager mLayoutManager;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Each branch sets the title, the empty-state picture and text, and the matching adapter;
        // "comment" only sets the title and builds no adapter.
        if (type.equals("follow")){
            txt_titel.setText(getString(R.string.text_mine)+getString(R.string.text_my_follow));
            setNodataLayout(R.mipmap.icon_contacts_no_data,getString(R.string.text_no_follow));
            setFollowAdapter();
        }else if (type.equals("fans")){
            txt_titel.setText(getString(R.string.text_mine)+getString(R.string.text_my_fans));
            setNodataLayout(R.mipmap.icon_contacts_no_data, getString(R.string.text_no_get_follow_o));
            setFansAdapter();
        }else if (type.equals("friend")){
            txt_titel.setText(getString(R.string.text_contacts));
            setNodataLayout(R.mipmap.icon_contacts_no_data, getString(R.string.text_no_friends));
            setContactsAdapter();
        }else if (type.equals("comment")){
            txt_titel.setText(getString(R.string.text_my_comment));
        }

        // Load-more advances page and requests the next 20 rows to append; refresh returns to page
        // 1, whose response replaces mList instead of appending.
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
    }
    /**
     * 设置无数据提示布局
     */
    private void setNodataLayout(int image_no_data, String s){
        // The image and text are filled in here, but the layout stays hidden until a list response
        // leaves mList empty.
        iv_no_data.setImageResource(image_no_data);
        txt_no_data.setText(s);
    }

    //关注列表适配器
    private void setFollowAdapter(){
        // Followed-users rows; on a successful collect response handleMessage removes the row, so
        // in this list the button acts as unfollow.
        adapter = new BaseRecyclerAdapter<FollowFansBean>(mContext, mList, R.layout.layout_new_add_fans_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, FollowFansBean bean, int position, boolean isScrolling) {
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext,bean.getAvatar(),portrait);
                holder.setText(R.id.txt_name,bean.getNickname());
                holder.setText(R.id.txt_sign,bean.getSignature());
                ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                // isFan 0 means the user does not follow back, so the plain followed icon shows;
                // any other value shows the mutual-follow icon.
                if (bean.getIsFan()==0){
                    iv_follow.setBackgroundResource(R.mipmap.icon_followed);//已关注
                }else {
                    iv_follow.setBackgroundResource(R.mipmap.icon_mutual_follow);//相互关注
                }
                holder.setOnClickListener(R.id.iv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickController.isFastClick drops rapid repeat taps, so a double tap
                        // does not send two toggle requests.
                        if (ClickController.isFastClick()){
                            return;
                        }
                        // The same request and code 258 are used by the fans list; the position is
                        // stored for handleMessage, which has no other way to know the row.
                        mHttpModeBase.xPost(258, "collect", UrlUtils.collect("User", bean.getId()), true);
                        currentClickItemPosition = position;
                    }
                });
                // Tapping the avatar opens that user's home page, behind the same fast-click
                // guard.
                portrait.setOnClickListener(v -> {
                    if (ClickController.isFastClick()){
                        return;
                    }
                    Navigator.goHomePageActivity(FollowActivity.this,bean.getId());
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    //粉丝列表适配器
    private void setFansAdapter(){
        // Fans rows share the follow list's layout and request; isFollow 0 shows the follow-back
        // icon, otherwise mutual follow, and a successful toggle flips isFollow in place instead
        // of removing the row.
        adapter = new BaseRecyclerAdapter<FollowFansBean>(mContext, mList, R.layout.layout_new_add_fans_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, FollowFansBean bean, int position, boolean isScrolling) {
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext,bean.getAvatar(),portrait);
                holder.setText(R.id.txt_name,bean.getNickname());
                holder.setText(R.id.txt_sign,bean.getSignature());
                ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                if (bean.getIsFollow()==0){
                    iv_follow.setBackgroundResource(R.mipmap.icon_back_follow);//回关
                }else {
                    iv_follow.setBackgroundResource(R.mipmap.icon_mutual_follow);//相互关注
                }
                holder.setOnClickListener(R.id.iv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickController.isFastClick()){
                            return;
                        }
                        mHttpModeBase.xPost(258, "collect", UrlUtils.collect("User", bean.getId()), true);
                        currentClickItemPosition = position;
                    }
                });
                portrait.setOnClickListener(v -> {
                    if (ClickController.isFastClick()){
                        return;
                    }
                    Navigator.goHomePageActivity(FollowActivity.this,bean.getId());
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    //好友列表适配器
    private void setContactsAdapter(){
        // Friends rows show only avatar and name; tapping anywhere on the row opens the user's
        // home page, with no fast-click guard.
        adapter = new BaseRecyclerAdapter<FollowFansBean>(mContext, mList, R.layout.layout_contacts_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, FollowFansBean bean, int position, boolean isScrolling) {
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext,bean.getAvatar(),portrait);
                holder.setText(R.id.txt_name,bean.getNickname());
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.goHomePageActivity(mContext,bean.getId());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /** 数据列表*/
    int page = 1;
    /**
     * Backing list handed to whichever adapter was built and assigned again to adapter.list after
     * each response, so adapter and activity read the same rows.
     */
    List<FollowFansBean> mList=new ArrayList<>();
    @Override
    public void initData() {
        // Asks for page number page with 20 rows per page for the current type; handleMessage
        // treats what 257 as this response.
        mHttpModeBase.xGet(257, "user/relation-and-comment", UrlUtils.relation_and_comment(page,20,type), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 257://获取列表
                // Both the refresh and load-more indicators are stopped on every response,
                // whichever gesture started the request.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject((String)msg.obj);
                    if (jsonObject.optInt("code")==HttpModeBase.HTTP_SUCCESS_CODE){
                        List<FollowFansBean> data = FastJsonTools.getPersons(jsonObject.optString("data"), FollowFansBean.class);
                        // Page 1 replaces the list and later pages append; e.g. a refresh
                        // returning 20 rows then a load-more returning 7 leaves 27 rows.
                        if (page==1)mList.clear();
                        mList.addAll(data);
                    }else {
                        // A non-success code empties the whole list, even on a load-more page, so
                        // the empty-state layout appears.
                        mList.clear();
                    }
                    if (adapter == null) break;
                    adapter.list = mList;
                    if (adapter.list.size() == 0){
                        ll_no_data.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258://关注
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("code")==HttpModeBase.HTTP_SUCCESS_CODE){
                        //粉丝列表有相互关注功能，关注后本地刷新
                        UserInfoEntity userInfo = UserCacheUtil.getUserInfo();
                        // In the follow list a successful toggle deletes the tapped row and lowers
                        // the cached follow count by one, e.g. 12 to 11.
                        if (type.equals("follow")){//取消关注刷新列表
                            adapter.delete(currentClickItemPosition);
                            userInfo.setFollow_count(userInfo.getFollow_count()-1);

                        }
                        // In the fans list the row stays; isFollow flips 0 to 1 with the count +1,
                        // or back to 0 with the count -1, and only that row is redrawn.
                        if (type.equals("fans")){//关注/取消关注不刷新列表
                            FollowFansBean followFansBean = mList.get(currentClickItemPosition);
                            if (followFansBean.getIsFollow()==0){
                                followFansBean.setIsFollow(1);
                                userInfo.setFollow_count(userInfo.getFollow_count()+1);
                            }else {
                                followFansBean.setIsFollow(0);
                                userInfo.setFollow_count(userInfo.getFollow_count()-1);
                            }
                            adapter.notifyItemChanged(currentClickItemPosition);
                        }
                        // The changed count is written back to the cache, then an EventMessage
                        // carrying 1011 is posted through EventBusUtils.
                        UserCacheUtil.saveUserInfo(userInfo);
                        //发送关注刷新信息
                        EventBusUtils.post(new EventMessage<>(1011));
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
        // The back view closes this screen.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
