/*
 * Lists the stores the user follows in a pull-to-refresh list whose paging is run by the injected
 * MeCareStorePresenter. Dagger supplies the presenter, adapter, layout manager and store list, and
 * initData then wires the RecyclerView, empty view, item click and refresh listeners. Pulling down
 * calls refresh and reaching the bottom calls loadNextPage. The presenter reports back through
 * hideLoading and onRefreshState, which end the spinners and toggle the no-more-data footer. A tap
 * on a row opens that store's detail through ItemClickListener.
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

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerMeCareStoreComponent;
import com.quataro.langya.mvp.contract.MeCareStoreContract;
import com.quataro.langya.mvp.presenter.MeCareStorePresenter;
import com.quataro.langya.mvp.ui.adapter.MeCareStoreListAdapter;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import com.quataro.uilibs.EventMessage;

import timber.log.Timber;

/**
 * 关注店铺
 */
public class CareStoreFragment extends HBaseFragment<MeCareStorePresenter> implements MeCareStoreContract.View {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sq_recyclerview)
    RecyclerView mRecyclerView;

    @Inject
    RecyclerView.LayoutManager layoutManager;

    @Inject
    MeCareStoreListAdapter careStoreAdapter;

    /**
     * ItemClickListener indexes this list by the tapped adapter position to find the store id.
     */
    @Inject
    List<MainCareStoreDataBean.DataBean> stores;

    /**
     * Arguments are an empty bundle; the fragment reads no parameters.
     */
    public static CareStoreFragment newInstance() {
        CareStoreFragment fragment = new CareStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.res_layout_recyclerview_smart_refresh, container, false);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields and mPresenter, which initData and the listeners dereference.
        DaggerMeCareStoreComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout manager is set before the adapter is attached; no refresh is started here, so
        // the list stays empty until setData, an event or a pull triggers one.
        initRecyclerView();
        mRecyclerView.setAdapter(careStoreAdapter);
        careStoreAdapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
        careStoreAdapter.setOnItemClickListener(new ItemClickListener(this));
        initRefreshLayout();
    }

    @Override
    public void setData(@Nullable Object first) {
        // Refreshes only while the fragment is attached and visible to the user, so a hidden page
        // does not load.
        if (isAdded() && isSupportVisible()) {
            /** 自动刷新 */
            autoRefresh();
        }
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
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
    }

    @Override
    public void hideLoading() {
        // hideLoading does not say which action ended, so both the refresh and load-more states
        // are closed.
        Timber.tag(TAG).w("hideLoading");
        /**  结束刷新 */
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefreshState(boolean isRefresh) {
        // false means the last page arrived, so the footer shows no more data; true resets that
        // flag so loading more works again after a fresh refresh.
        if (!isRefresh) smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public HBaseFragment getFragment() {
        return this;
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
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void autoRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage) {
        String messageTag = eventMessage.getMessageTag();
        // The tag comparison ignores case; the isAdded check skips events arriving while the
        // fragment is detached from its activity.
        if ("KEY_ME_FRAGMENT_REFRESH".equalsIgnoreCase(messageTag) && isAdded()) {
            /** 自动刷新 */
            autoRefresh();
        }
    }
}
