/*
 * Shows a list of teams with pull-to-refresh and paging, driven by TeamPresenter.
 * setupFragmentComponent injects the image loader, layout manager, adapter and other @Inject
 * fields that initData needs. initData gives the adapter its image loader, binds the list and
 * empty view, installs the refresh listener and the item tap handler. setData and triggerRefresh
 * both lead to autoRefresh and then mPresenter.refresh(). hideLoading and setLoadMoreEnabled are
 * the contract callbacks that settle the refresh layout.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerTeamComponent;
import com.quataro.langya.mvp.contract.TeamContract;
import com.quataro.langya.mvp.presenter.TeamPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamListAdapter;

import javax.inject.Inject;

public class TeamFragment extends HBaseFragment<TeamPresenter> implements TeamContract.TeamView {

    @Inject
    ImageLoader imageLoader;

    @Inject
    RecyclerView.LayoutManager layoutManager;

    /**
     * Also read directly by TeamItemClick to look up the tapped item.
     */
    @Inject
    FindTeamListAdapter adapter; //组队列表

    /**
     * Set by TeamFragment_ViewBinding, so fragment_team must contain both ids.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;


    /**
     * No arguments Bundle is attached, so getArguments() is null.
     */
    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team, container, false);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The image loader is handed over before the adapter is bound, so the first binding can
        // load images.
        adapter.setImageLoader(imageLoader);
        initRecyclerView();
        initRefresh();
        // TeamItemClick reads this fragment's adapter field, so the listener is registered on that
        // same adapter.
        adapter.setOnItemClickListener(new TeamItemClick(this));
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields; initData would hit null fields if it ran before this.
        DaggerTeamComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void killMyself() {

    }

    /**
     * Both finishRefresh() and finishLoadMore() run on every hide, whichever callback started the load.
     */
    @Override
    public void hideLoading() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void setData(@Nullable Object o) {
        // Refreshes whenever the fragment is attached, visible or not; the argument is not read.
        if (isAdded())
            triggerRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public HBaseFragment getFragment() {
        return this;
    }

    @Override
    public void triggerRefresh() {

        // Animates the header and runs onRefresh, so it reaches mPresenter.refresh().
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Exactly one of finishLoadMoreWithNoMoreData() or setNoMoreData(false) runs for each reported outcome.
     */
    @Override
    public void setLoadMoreEnabled(boolean isSuccess) {
        //解决刷新组件中加载中和加载完成状态的提示
        if (!isSuccess) {
            // Shows the no-more-data footer and stops further load-more gestures until the flag is
            // cleared.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//加载失败进行的操作
        } else {
            // Clears the no-more-data flag so paging resumes after a successful load.
            smartRefreshLayout.setNoMoreData(false);//加载完成进行的操作
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    private void initRecyclerView() {
        // The layout manager is set before the adapter is attached on the next line.
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
        sqRecyclerview.setAdapter(adapter);
        // Shown whenever the adapter holds no data.
        adapter.setEmptyView(AdapterUtils.createEmptyView(mContext));
    }

    /**
     * One listener handles both gestures: onRefresh() calls refresh() and onLoadMore() calls loadMore().
     */
    private void initRefresh() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }
}
