/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * The library's RefreshLayout under the shrunk name its initializer and creator callbacks receive
 * (app/base/LangApplication); the shrunk setters map to the real ones.
 */
package com.scwang.smartrefresh.layout.b;

import androidx.annotation.ColorRes;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {

    /** setEnableAutoLoadMore */
    default j l(boolean enabled) {
        setEnableAutoLoadMore(enabled);
        return this;
    }

    /** setEnableOverScrollDrag */
    default j g(boolean enabled) {
        setEnableOverScrollDrag(enabled);
        return this;
    }

    /** setEnableOverScrollBounce */
    default j c(boolean enabled) {
        setEnableOverScrollBounce(enabled);
        return this;
    }

    /** setEnableLoadMoreWhenContentNotFull */
    default j b(boolean enabled) {
        setEnableLoadMoreWhenContentNotFull(enabled);
        return this;
    }

    /** setEnableScrollContentWhenRefreshed */
    default j r(boolean enabled) {
        setEnableScrollContentWhenRefreshed(enabled);
        return this;
    }

    /** setPrimaryColorsId */
    default j a(@ColorRes int... primaryColorId) {
        setPrimaryColorsId(primaryColorId);
        return this;
    }
}
