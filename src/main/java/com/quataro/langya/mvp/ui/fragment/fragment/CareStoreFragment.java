package com.quataro.langya.mvp.ui.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.d.i;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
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

/**
 * 关注店铺
 */
public class CareStoreFragment extends HBaseFragment<MeCareStorePresenter> implements MeCareStoreContract.MeCareStoreView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sq_recyclerview)
    RecyclerView mRecyclerView;

    @Inject
    RecyclerView.LayoutManager layoutManager;

    @Inject
    MeCareStoreListAdapter careStoreAdapter;

    @Inject
    List<MainCareStoreDataBean.DataBean> stores;

    /**
     * Creates the fragment with an empty argument bundle, because this fragment reads no
     * arguments.
     */
    public static CareStoreFragment newInstance() {
        CareStoreFragment fragment = new CareStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.res_layout_recyclerview_smart_refresh, container, false);
    }

    private void initRecyclerView() {
        com.jess.arms.d.a_2.b(mRecyclerView, layoutManager);
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.b.a.a_2 appComponent) {
        DaggerMeCareStoreComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.setAdapter(careStoreAdapter);
        careStoreAdapter.f(AdapterUtils.createEmptyView(j_2));
        // A click opens the store detail for the entry at the same position in stores; see
        // ItemClickListener.
        careStoreAdapter.setOnItemClickListener(new ItemClickListener(this));
        initRefreshLayout();
    }

    @Override
    public void onLazyLoad(@Nullable Object first) {
        // Refreshes only while the fragment is attached and visible, so a hidden page does not
        // load.
        if (isAdded() && isSupportVisible()) {
            /** 自动刷新 */
            autoRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        i.a(message);
        com.jess.arms.d.a_2.b(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        i.a(intent);
        com.jess.arms.d.a_2.a(intent);
    }

    @Override
    public void showLoading() {
        g.a.b_2.a(a).f("showLoading");
    }

    @Override
    public void hideLoading() {
        g.a.b_2.a(a).f("hideLoading");
        /**  结束刷新 */
        smartRefreshLayout.g();
        smartRefreshLayout.b();
    }

    @Override
    public void onRefreshState(boolean isRefresh) {
        if (!isRefresh) smartRefreshLayout.d();
        else smartRefreshLayout.f();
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
        smartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.e_2() {
            @Override
            public void a(@NonNull j refreshLayout) {
                m_2.loadNextPage(); // 加载更多
            }

            @Override
            public void b(@NonNull j refreshLayout) {
                m_2.refresh();  // 刷新
            }
        });
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void autoRefresh() {
        smartRefreshLayout.e();
    }

    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage) {
        String messageTag = eventMessage.getMessageTag();
        // The tag match ignores case, and the refresh is skipped once the fragment is no longer
        // added.
        if ("KEY_ME_FRAGMENT_REFRESH".equalsIgnoreCase(messageTag) && isAdded()) {
            /** 自动刷新 */
            autoRefresh();
        }
    }
}
