/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * The refresh layout as its listeners and helpers see it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more as soon as the content is scrolled to its end, without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Let the content be dragged past its ends when neither refresh nor load more is on. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    /** Allow loading more when the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setPrimaryColors(@ColorInt int... primaryColors);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh as if pulled; false if refresh is off or the layout is busy. */
    boolean autoRefresh();

    /** Starts loading more as if pulled up; false if load more is off or the layout is busy. */
    boolean autoLoadMore();

    boolean isRefreshing();

    boolean isLoading();

    @NonNull
    RefreshState getState();

    @NonNull
    ViewGroup getLayout();

    @Nullable
    RefreshHeader getRefreshHeader();

    @Nullable
    RefreshFooter getRefreshFooter();
}
