/*
 * Shows a feed of find posts in a staggered grid with pull-to-refresh and paging, with all loading
 * done by the injected FindPresenter. The feed type is read from the fragment arguments in
 * initData and returned by getFeedType, which also chooses the sort passed to the detail screen.
 * Item taps open a detail route and like taps go to the presenter. The presenter reports back
 * through hideLoading and setLoadMoreEnabled. Refreshes start from initData, from setData and from
 * a refresh event on the bus.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerFindComponent;
import com.quataro.langya.mvp.contract.FindContract;
import com.quataro.langya.mvp.presenter.FindPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import com.quataro.uilibs.EventMessage;

/**
 * 城市广场
 */
public class CitySquareFragment extends HBaseFragment<FindPresenter> implements FindContract.FindView {
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Receives the injected imageLoader in initData before it is attached to the RecyclerView.
     */
    @Inject
    FindFragmentAdapter adapter;
    @Inject
    StaggeredGridLayoutManager layoutManager;
    @Inject
    ImageLoader imageLoader;

    /**
     * A value of 0 selects the "quataro" sort when a detail is opened; any other value selects
     * "city".
     */
    private int findType;

    /**
     * 新建fragment
     */
    public static CitySquareFragment newInstance(Bundle bundle) {
        // The bundle is expected to carry the type under "com.quataro.langya.KEY_FIND_TYPE". When
        // that key is absent the type is 0.
        CitySquareFragment fragment = new CitySquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_find, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFindComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        /** 根据传过来的参数确定类型 */
        findType = getArguments().getInt("com.quataro.langya.KEY_FIND_TYPE", 0);
        adapter.setImageLoader(imageLoader);
        adapter.setActionListener(new FindFragmentAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int modelID) {
                ARouter.getInstance()
                        .build("/app/squrabfindarouter/finddetail")
                        .withInt("find_id", modelID)
                        .withString("sort", getFeedType() == 0 ? "quataro" : "city")
                        .navigation(mActivity);   // 进入详情
            }

            @Override
            public void onFabulousClick(String resID) {
                // resID is passed through unchanged; the adapter's data is not touched here.
                mPresenter.likeItem(resID);    // 点赞某条发现
            }
        });
        // initRecyclerView runs before initRefreshLayout so the adapter is attached before the
        // auto refresh that initRefreshLayout fires.
        initRecyclerView();
        // initRefreshLayout also starts an auto refresh, so opening the fragment can refresh both
        // here and again in setData.
        initRefreshLayout();
    }

    @Override
    public void setData(@Nullable Object isVisibleToUser) {
        // Unlike the followed-stores list, this refreshes whenever the fragment is attached,
        // visible or not.
        if (isAdded()) autoRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setLoadMoreEnabled(boolean isRefresh) {
        // false marks the last page, so the footer shows no more data; true clears that flag so
        // loading more works again.
        if (!isRefresh) smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        /**  结束刷新 */
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 实例化RecyclerView
     */
    private void initRecyclerView() {
        // Sets the injected staggered manager, attaches the adapter and gives it an empty view
        // shown while its data list is empty.
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
        sqRecyclerview.setAdapter(adapter);
        adapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage(); // 加载更多
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();  // 刷新
            }
        });
        /** 自动刷新 */
        autoRefresh();
    }

    @Override
    public HBaseFragment getFragment() {
        return this;
    }

    @Override
    public void autoRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public int getFeedType() {
        return findType;
    }

    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage) {
        String messageTag = eventMessage.getMessageTag();
        // The tag is compared ignoring case; isAdded skips events while the fragment is detached.
        if ("KEY_FIND_FRAGMENT_REFRESH".equalsIgnoreCase(messageTag) && isAdded()) {
            /** 自动刷新 */
            autoRefresh();
        }
    }
}
