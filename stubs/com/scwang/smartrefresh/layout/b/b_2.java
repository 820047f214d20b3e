/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * DefaultRefreshHeaderCreator under its shrunk name: makes the header of a SmartRefreshLayout that
 * has none of its own.
 */
package com.scwang.smartrefresh.layout.b;

import android.content.Context;

import androidx.annotation.NonNull;

public interface b_2 {
    /** createRefreshHeader(context, layout) */
    @NonNull
    g_2 a(@NonNull Context context, @NonNull j layout);
}
