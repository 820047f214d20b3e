/*
 * Shows the user's sign-in records as a paged pull-to-refresh list driven by
 * MeDakaRecordPresenter. setupFragmentComponent injects the layout manager, adapter and other
 * @Inject fields, and initData relies on them, so injection has to come first. initData then wires
 * the list, its empty view, item taps and the refresh listener. A pull gesture, setData while
 * visible, and a matching bus event all end in autoRefresh, which fires onRefresh and so
 * presenter.refresh(). hideLoading and onLoadFinished are the contract callbacks that settle the
 * refresh layout's spinners and its no-more-data footer.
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

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerDakaRecordComponent;
import com.quataro.langya.mvp.contract.DakaRecordContract;
import com.quataro.langya.mvp.presenter.MeDakaRecordPresenter;
import com.quataro.langya.mvp.ui.adapter.daka.MeDakaRecordListAdapter;
import com.quataro.uilibs.EventMessage;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * 打卡记录  Fragment
 */
public class DakaRecordFragment extends HBaseFragment<MeDakaRecordPresenter>
        implements
        DakaRecordContract.View {

    /**
     * Assigned by DakaRecordFragment_ViewBinding from the inflated layout, so these fields cannot
     * be private, and both ids must exist in res_layout_recyclerview_smart_refresh.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sq_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Null until setupFragmentComponent has run the Dagger injection.
     */
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    MeDakaRecordListAdapter adapter;

    @Inject
    List<DakaRecordListBean> records;


    /**
     * An empty Bundle is still attached so that getArguments() returns a non-null object.
     */
    public static DakaRecordFragment newInstance() {
        DakaRecordFragment fragment = new DakaRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    private void initRecyclerView() {
        // Applies the injected layout manager before initData attaches the adapter.
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
    }

    /**
     * One listener handles both gestures: onLoadMore() asks the presenter for the next page and
     * onRefresh() for the first page again.
     */
    private void initRefresh() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself;
        // passing the container still lets the root's layout params resolve.
        return inflater.inflate(R.layout.res_layout_recyclerview_smart_refresh, container, false);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component gets the app-wide component and this fragment as the contract view, then
        // inject fills this fragment's @Inject fields.
        DaggerDakaRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // The empty view takes effect whenever the adapter's data list is empty, including before
        // the first load finishes.
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(AdapterUtils.createEmptyView(mContext));
        // The listener keeps a reference to this fragment and uses it as the navigation context.
        adapter.setOnItemClickListener(new DakaRecordItemClick(this));
        initRefresh();
    }


    /**
     * The message argument is not read; the call is ignored unless the fragment is attached and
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
        // The constant sits on the left so a null tag gives false instead of throwing, and a tag
        // differing only in case still matches.
        if ("KEY_ME_FRAGMENT_REFRESH".equalsIgnoreCase(eventMessage.getMessageTag())) {
            // Only attachment is required here, so a hidden but attached fragment also reloads.
            if (isAdded())
                triggerRefresh();
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent throws a NullPointerException before any activity is started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * Both finishRefresh() and finishLoadMore() run on every hide, whichever listener callback started the load.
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
     * The presenter reports each outcome here. Exactly one of finishLoadMoreWithNoMoreData() or setNoMoreData(false) runs per call.
     */
    @Override
    public void onLoadFinished(boolean isSuccess) {
        //解决刷新组件中加载中和加载完成状态的提示
        if (!isSuccess) {
            // Ends the load-more state and shows the no-more-data footer, which blocks further
            // load-more gestures until setNoMoreData(false) is called.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//加载失败进行的操作
        } else {
            // Clears the no-more-data flag so that a successful reload re-enables paging after an
            // earlier failure.
            smartRefreshLayout.setNoMoreData(false);//加载完成进行的操作
        }
    }

    @Override
    public void triggerRefresh() {
        // Plays the header animation and invokes the listener's onRefresh, so every refresh
        // trigger in this class goes through mPresenter.refresh().
        smartRefreshLayout.autoRefresh();//触发加载
    }
}
