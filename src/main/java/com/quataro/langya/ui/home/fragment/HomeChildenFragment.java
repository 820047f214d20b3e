/*
 * Shows a paged, pull-to-refresh list of home profiles in a RecyclerView, fetched from "v2/home"
 * with the city, location, gender and line filters read from the user cache, plus three flags
 * fixed for each fragment instance. initView reads those flags from the arguments and sets up the
 * refresh listener and the adapter, and initData starts the first refresh. Pull-to-refresh and
 * load-more set `page` and call getFiltrate, and handleMessage handles what code 257, the same
 * code getFiltrate passes to xGet. That handler replaces the list for page 1 and appends to it for
 * later pages. The `isChnage` flag, set by events 1000 and 1019 and cleared after a parsed reply,
 * decides whether onResume refreshes again. Tapping an item opens HomePageActivity only when the
 * profile's gender differs from the cached user gender.
 */
package com.quataro.langya.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.bean.HomeBean;
import com.quataro.langya.entity.CityEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.home.activity.HomePageActivity;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChildenFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts true, so the first onResume refreshes. It is cleared once a 257 reply parses and set
     * again by events 1000 and 1019.
     */
    private boolean isChnage = true;
    List<HomeBean> mList = new ArrayList<HomeBean>();
    public BaseQuickAdapter<HomeBean, BaseViewHolder> adapter;
    /**
     * One-based page number, with 20 rows requested per page. Pull-to-refresh and the
     * network-error retry reset it to 1, and load-more increments it before requesting.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Filled from the arguments in initView and 0 until then.
     */
    private int filterIsOnlyVip = 0;
    private int filterIsOnlyReality = 0;
    private int filterIsNewlyRegister = 0;
    /**
     * The system recreates the fragment through this constructor, with the arguments it kept.
     */
    public HomeChildenFragment() {
    }

    /**
     * These three flags are sent unchanged with every home request from this fragment. They travel
     * in the arguments, so that a recreated fragment keeps them.
     */
    public HomeChildenFragment(int filterIsOnlyVip, int filterIsOnlyReality, int filterIsNewlyRegister) {
        Bundle args = new Bundle();
        args.putInt("filterIsOnlyVip", filterIsOnlyVip);
        args.putInt("filterIsOnlyReality", filterIsOnlyReality);
        args.putInt("filterIsNewlyRegister", filterIsNewlyRegister);
        setArguments(args);
    }

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_home_childen;
    }

    @Override
    protected void initView(View view) {
        // These are read before any request, so that getFiltrate sends the values the fragment was
        // built with.
        filterIsOnlyVip = getArguments().getInt("filterIsOnlyVip");
        filterIsOnlyReality = getArguments().getInt("filterIsOnlyReality");
        filterIsNewlyRegister = getArguments().getInt("filterIsNewlyRegister");
        //设置排列方式为线性且垂直
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // A pull restarts at page 1, so the reply replaces the list instead of appending to it.
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getFiltrate();
            }
        });
        // setAdapter also inflates emptyView, which handleMessage shows when a reply has no rows.
        setAdapter();
    }


    @Override
    protected void initData() {
        // autoRefresh runs the OnRefreshListener above, so the first load takes the same page-1
        // path as a manual pull.
        srlRefresh.autoRefresh();
    }

    public void getFiltrate() {
        //&is_only_vip&is_only_reality&is_newly_register
        mHttpModeBase.xGet(257, "v2/home",
                UrlUtils.homeFiltrate(Integer.valueOf(UserCacheUtil.getFliterCity()), UserCacheUtil.getLng(), UserCacheUtil.getLat(), page, 20, UserCacheUtil.getFliterGender(), UserCacheUtil.getFliterLine(),filterIsOnlyVip,filterIsOnlyReality,filterIsNewlyRegister),
                false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        hideLoading();
        switch (msg.what) {
            case 257:

                // The refresh is finished before parsing, so the header stops even when the JSON
                // is malformed.
                srlRefresh.finishRefresh();
                try {
                    JSONObject objectAll = new JSONObject((String) msg.obj);
                    if (objectAll.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        List<HomeBean> mLists = FastJsonTools.getPersons(objectAll.optString("data"), HomeBean.class);
                        // Clears the loading state so that the next scroll to the end can request
                        // another page.
                        adapter.loadMoreComplete();
                        // For example, a pull that returns 20 rows leaves exactly those 20 in
                        // mList and in the adapter.
                        if (page == 1) {
                            mList.clear();
                            mList.addAll(mLists);
                            adapter.setNewData(mList);
                        } else {
                            // A later page with no rows ends load-more. For example, page 3
                            // returning 0 rows stops further page requests.
                            if (mLists.isEmpty()) {
                                adapter.loadMoreEnd(true);
                            }
                            adapter.addData(mLists);
                            adapter.notifyDataSetChanged();
                        }
                        setNeedShowErrorView(false);
                        if (mLists == null || mLists.size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        // A non-success code empties the list on any page, not only on page 1.
                        mList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // This runs whether or not the code was a success. A JSONException skips it,
                    // so the next onResume refreshes again.
                    isChnage = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 256:
                srlRefresh.finishRefresh();
                adapter.loadMoreComplete();
                break;
            // Like 256, this stops both indicators. It also shows the error view only when no rows
            // are loaded.
            case 153:
                srlRefresh.finishRefresh();
                adapter.loadMoreComplete();
                setNeedShowErrorView(mList == null || mList.size() == 0 ? true : false);
                break;
        }
        // Returns false for every message code.
        return false;
    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<HomeBean, BaseViewHolder>(R.layout.layout_home_item) {

            @Override
            protected void convert(BaseViewHolder helper, HomeBean item) {
                RoundedImageView iv_head = helper.getView(R.id.iv_head);
                UIUtil.loadIcon(mContext, item.getAvatar(), iv_head);
                helper.setText(R.id.txt_nickname, item.getNickname());
                helper.setText(R.id.txt_photo_count, item.getPhoto_count() + "");
                // The female icon is used only when the gender equals the text_female string. A
                // null or other value gets the male icon.
                if (item.getGender()!=null && item.getGender().equals(getString(R.string.text_female))) {
                    helper.setImageResource(R.id.iv_gender, R.mipmap.icon_mine_female);
                } else {
                    helper.setImageResource(R.id.iv_gender, R.mipmap.icon_mine_male);
                }
                ImageView iv_vips= helper.getView(R.id.iv_vips);
                // The VIP badge is shown only for male profiles with a non-empty vip_at.
                if (getString(R.string.text_male).equals(item.getGender())) {
                    if (!StringUtils.isEmpty(item.getVip_at())){
                        iv_vips.setVisibility(View.VISIBLE);
                    }else{
                        iv_vips.setVisibility(View.GONE);
                    }
                }else{
                    iv_vips.setVisibility(View.GONE);
                }
                // The goddess icon needs expert identification as well as a female gender.
                // Otherwise an identified profile gets the real-person icon.
                if (!StringUtils.isEmpty(item.getIdentification_at())) {//是否真实
                    helper.setVisible(R.id.iv_is_true, true);
                    //女神
                    if (!StringUtils.isEmpty(item.getExpert_identification_at())&& getString(R.string.text_female).equals(item.getGender())) {
                        helper.setImageResource(R.id.iv_is_true, R.mipmap.icon_female_god);
                    } else {
                        helper.setImageResource(R.id.iv_is_true, R.mipmap.icon_real_personal);
                    }
                } else {
                    helper.setVisible(R.id.iv_is_true, false);
                }

                //地区
                String key=String.valueOf(item.getLive_info().getCity());
                // The city from live_info is tried first, and item.getCity() is used only when
                // that string is empty.
                if (StringUtils.isEmpty(key)){
                    key=item.getCity();
                }
                // An id the loader does not know leaves the label blank.
                CityEntity cityEntity=CityLoader.instance().getCityById(key);
                if (cityEntity!=null){
                    helper.setText(R.id.txt_label_one,cityEntity.getName());
                }else{
                    helper.setText(R.id.txt_label_one,"");
                }

                if (item.getDistance() != null) {
                    // The distance must be an Integer to pass this cast. A null distance shows the
                    // unknown text.
                    helper.setText(R.id.txt_distance, StringUtils.formatDiatance(((Integer) item.getDistance()).intValue()));
                } else {
                    helper.setText(R.id.txt_distance, getString(R.string.text_unknow));
                }
                if (item.getBirthday() != null) {
                    // For example, age 25 gives "25岁·" followed by the constellation.
                    helper.setText(R.id.txt_label_two, item.getBirthday().getAge() + "岁" + "·" + item.getBirthday().getConstellation());
                } else {
                    helper.setText(R.id.txt_label_two, "");
                }

                if (item.getJob() != null) {
                    helper.setVisible(R.id.txt_label_three, true);
                    helper.setText(R.id.txt_label_three, item.getJob());
                } else {
                    helper.setVisible(R.id.txt_label_three, false);
                }

                ImageView iv_online_offline = helper.getView(R.id.iv_online_identification);
                // Status 1 shows the online text and indicator. Any other status shows the
                // formatted update time instead.
                if (item.getLive_info().getStatus() == 1) {
                    helper.setText(R.id.txt_online_offline, " · " + getString(R.string.text_online));
                    helper.setTextColor(R.id.txt_online_offline, getResources().getColor(R.color.support_color));
                    iv_online_offline.setVisibility(View.VISIBLE);

                } else {
                    // updated_at is multiplied by 1000L to convert seconds to milliseconds in long
                    // arithmetic. For example, 1,700,000,000 s becomes 1.7e12 ms, which is beyond
                    // the int range.
                    helper.setText(R.id.txt_online_offline, " · " + TimeFormatUtils.INSTANCE.formatTime(item.getLive_info().getUpdated_at() * 1000L));
                    helper.setTextColor(R.id.txt_online_offline, getResources().getColor(R.color.text_93));
                    iv_online_offline.setVisibility(View.GONE);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        // The view is inflated without a parent, and its shadow is hidden before handleMessage
        // uses it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_home_layout, null);
        View shadow = emptyView.findViewById(R.id.view_shadow);
        shadow.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too fast are ignored.
                if (ClickController.isFastClick()) {
                } else {//跳转页面
                    // A profile of the user's own gender shows a toast instead of opening the
                    // page.
                    if (!UserCacheUtil.getGender().equals(((HomeBean) adapter.getData().get(position)).getGender())) {
                        Intent intent = new Intent(mContext, HomePageActivity.class);
                        // The whole HomeBean is passed under "homebean", so HomePageActivity gets
                        // it without another request.
                        intent.putExtra("homebean", (Serializable) adapter.getData().get(position));
                        startActivity(intent);
                    } else {
                        ToastUtil.show(mContext, getString(R.string.text_sex_no_see));
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the reply takes the append branch of
                // handleMessage.
                page++;
                getFiltrate();

            }
        }, recyclerView);
    }

    @Override
    protected boolean isNeedEventBus() {
        // Turns on delivery to onReceiveEvent.
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        int code = event.getCode();
        switch (code) {
            // Marks the data stale. It refreshes now only if the fragment is resumed, and
            // otherwise refrshdata does it at the next onResume.
            case 1000:
            case 1019:
                isChnage = true;
                if (isResumed()) {
                    srlRefresh.autoRefresh();
                }
                break;
            // Refetches the current page without resetting it. If page is 2 or more, the reply is
            // appended rather than replacing the list.
            case 1015:
                getFiltrate();
                break;
            // Only stops the refresh and load-more indicators.
            case 1020:
                srlRefresh.finishRefresh();
                adapter.loadMoreComplete();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if isChnage is still set.
        refrshdata();
    }

    private void refrshdata() {
        if (isChnage) {
            srlRefresh.autoRefresh();
        }
    }

    @Override
    protected void setNetErrorListener() {
        // A retry after a network error restarts at page 1.
        page = 1;
        getFiltrate();
    }
}
