package com.quataro.langya.ui.square.square.image;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given pixel size between the cells of a grid: none on the outer edges, so the
 * first column starts flush left and the first row flush top.
 */
public class SquareImageDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SquareImageDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps, e.g. 3 columns and 6px: 0/4, 2/2, 4/0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
