/*
 * Staggered grid layout manager whose smooth scrolls run at an adjustable speed. slowScroll and
 * fastScroll store a speed value scaled by screen density. Each smoothScrollToPosition call builds
 * a new scroller that reads that value when it works out its per-pixel time, so a change applies
 * to the next scroll started.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

//自定义滑动速度控制
public class MyStaggerGrildLayoutManger extends StaggeredGridLayoutManager {
    /**
     * Default before either speed method is called; at density 2 it gives 1.0 / 2 = 0.5 ms per
     * pixel.
     */
    private float scrollSpeed = 1.0f;
    /**
     * Kept only to read display density in slowScroll and fastScroll.
     */
    private Context context;

    public MyStaggerGrildLayoutManger(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.context = context;
    }

    public void slowScroll() {
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.03f;
    }

    public void fastScroll() {
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.3f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MyStaggerGrildLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            // The result is milliseconds per pixel, so a larger value scrolls slower. The density
            // factor stored by the speed methods cancels here: fastScroll gives density × 0.3 /
            // density = 0.3 ms per pixel on any screen.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return scrollSpeed / displayMetrics.density;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
