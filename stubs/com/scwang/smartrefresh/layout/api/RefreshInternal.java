/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * What a header or footer view offers the layout that holds it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {

    /** The view the layout shows (usually this). */
    @NonNull
    View getView();

    /** colors[0] is the background, colors[1] (if given) the text. */
    void setPrimaryColors(@ColorInt int... colors);

    /** The layout moved from oldState to newState. */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);

    /** A refresh or load ended; returns how many milliseconds the result is worth showing. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
