/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * The library's OnRefreshLoadMoreListener under its shrunk name: a(j) is onLoadMore, b(j) is
 * onRefresh.
 */
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface e_2 extends OnRefreshLoadMoreListener {

    /** onLoadMore */
    void a(@NonNull j refreshLayout);

    /** onRefresh */
    void b(@NonNull j refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        a((j) refreshLayout);
    }

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        b((j) refreshLayout);
    }
}
