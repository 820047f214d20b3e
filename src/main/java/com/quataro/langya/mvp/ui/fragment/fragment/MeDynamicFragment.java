/*
 * Shows the user's check-in posts in a staggered grid with pull-to-refresh and paging, driven by
 * MeDynamicPresenter. Dagger injection in setupFragmentComponent supplies the layout manager,
 * adapter and other @Inject fields, and initData uses them to set up the list, its empty view and
 * the refresh listener. Items have no click handler here. setData while visible and a matching bus
 * event both call autoRefresh, which runs the listener's onRefresh and so mPresenter.refresh().
 * hideLoading and onLoadFinished settle the refresh layout's spinners and its no-more-data footer.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerMeDynamicComponent;
import com.quataro.langya.mvp.contract.MeDynamicContract;
import com.quataro.langya.mvp.presenter.MeDynamicPresenter;
import com.quataro.langya.mvp.ui.adapter.DynamicAdapter;
import com.quataro.uilibs.EventMessage;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * 展示打卡动态的  Fragment
 */
public class MeDynamicFragment extends HBaseFragment<MeDynamicPresenter>
        implements
        MeDynamicContract.View {

    /**
     * Set by MeDynamicFragment_ViewBinding, so fragment_city_find must contain both ids.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sq_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The injected manager must be a StaggeredGridLayoutManager, because the field's type requires
     * it.
     */
    @Inject
    StaggeredGridLayoutManager layoutManager;
    @Inject
    DynamicAdapter adapter;


    public static MeDynamicFragment newInstance() {
        // No arguments Bundle is set, so getArguments() returns null for this fragment.
        return new MeDynamicFragment();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
    }

    /**
     * One listener handles both gestures: onLoadMore() calls loadMore() and onRefresh() calls
     * refresh().
     */
    private void initRefresh() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_city_find, container, false);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // inject fills the @Inject fields; until then layoutManager and adapter are null.
        DaggerMeDynamicComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.setAdapter(adapter);
        // Shown whenever the adapter's data is empty, for example before the first page arrives.
        adapter.setEmptyView(AdapterUtils.createEmptyView(mContext));
        initRefresh();
    }


    /**
     * The argument is ignored; the call does nothing unless the fragment is both attached and
     * visible.
     */
    @Override
    public void setData(@Nullable Object message) {
        //在 view 可见时，触发刷新
        if (isAdded() && isSupportVisible())
            triggerRefresh();
    }

    //收到刷新通知时刷新列表
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage) {
        // A null tag gives false rather than an exception, and matching ignores case.
        if ("KEY_ME_FRAGMENT_REFRESH".equalsIgnoreCase(eventMessage.getMessageTag())) {
            // Only attachment is checked here, so an attached fragment reloads even while hidden.
            if (isAdded())
                triggerRefresh();
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent throws before startActivity runs.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * Both finishRefresh() and finishLoadMore() run on every hide, whichever callback started the load.
     */
    @Override
    public void hideLoading() {
        Timber.tag(TAG).d("hideLoading");
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).d("showLoading");
    }

    @Override
    public HBaseFragment getFragment() {
        return this;
    }

    /**
     * Exactly one of finishLoadMoreWithNoMoreData() or setNoMoreData(false) runs for each reported outcome.
     */
    @Override
    public void onLoadFinished(boolean isSuccess) {
        //解决刷新组件中加载中和加载完成状态的提示
        if (!isSuccess) {
            // Shows the no-more-data footer and blocks further load-more gestures until the flag
            // is cleared.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//加载失败进行的操作
        } else {
            // Clears the no-more-data flag, so paging works again after a successful reload.
            smartRefreshLayout.setNoMoreData(false);//加载完成进行的操作
        }
    }

    @Override
    public void triggerRefresh() {
        // Animates the header and invokes onRefresh, which routes to mPresenter.refresh().
        smartRefreshLayout.autoRefresh();//触发加载
    }
}
