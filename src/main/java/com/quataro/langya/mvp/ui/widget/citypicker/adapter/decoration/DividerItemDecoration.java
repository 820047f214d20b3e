/*
 * Reserves one pixel below every row and paints a light grey line into it. The line starts 16dp,
 * converted to pixels by screen density, in from the left padding and runs to the right padding.
 */
package com.quataro.langya.mvp.ui.widget.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line under each row of the city list but the last, inset like the rows' text.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int inset;

    public DividerItemDecoration(Context context) {
        paint.setColor(0xFFEEEEEE);
        // For example, a density of 2.75 gives 16 × 2.75 = 44 px. Rounding keeps fractional
        // densities whole.
        inset = Math.round(16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row, the last one included, gets the one-pixel gap. Only the drawing skips the
        // last row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Compared against the adapter's total count, so the skip applies only when the final
            // item is actually laid out.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            float y = child.getBottom();
            c.drawRect(parent.getPaddingLeft() + inset, y, parent.getWidth() - parent.getPaddingRight(), y + 1, paint);
        }
    }
}
