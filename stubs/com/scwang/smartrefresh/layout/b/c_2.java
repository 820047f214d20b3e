/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * DefaultRefreshInitializer under its shrunk name: sets up every SmartRefreshLayout as it is made.
 */
package com.scwang.smartrefresh.layout.b;

import android.content.Context;

import androidx.annotation.NonNull;

public interface c_2 {
    /** initialize(context, layout) */
    void a(@NonNull Context context, @NonNull j layout);
}
