/*
 * Draws the pull-down header for the SmartRefreshLayout library as a centred spinner of fixed
 * size. The spinner is visible in every refresh state except None, and onFinish hides it again.
 * The header paints no state text or arrow of its own.
 */
package com.quataro.langya.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Pull-down header of the chat list (loads older messages): only a small spinner while
 * loading, no text.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 24dp converted to pixels sets the spinner's width and height, and twice that (48dp) is
        // the header's minimum height, which leaves room above and below the spinner.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        setMinimumHeight(size * 2);
        progressBar = new ProgressBar(context);
        // The spinner starts INVISIBLE rather than GONE, so it keeps its space in the layout, and
        // only onStateChanged makes it visible.
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(size, size));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used, and a null or empty array leaves the background as it
        // was.
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        progressBar.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(INVISIBLE);
        // SmartRefreshLayout reads this return value as the delay in milliseconds before the
        // header closes, so zero closes it at once.
        return 0;
    }
}
