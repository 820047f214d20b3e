/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * The library's OnLoadMoreListener under its shrunk name: a(j) is onLoadMore.
 */
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface b_2 extends OnLoadMoreListener {

    /** onLoadMore */
    void a(@NonNull j refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        a((j) refreshLayout);
    }
}
