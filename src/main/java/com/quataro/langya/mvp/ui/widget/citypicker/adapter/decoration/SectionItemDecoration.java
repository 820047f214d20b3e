/*
 * Draws section headers into a RecyclerView of CityItem rows. getItemOffsets opens a gap of height
 * pixels above each row whose section differs from the row before, and onDraw paints a band and a
 * title into that gap for each attached child. Both use startsSection, which reads the shared list
 * by adapter position, so the list must match the adapter's items whenever layout and drawing run.
 */
package com.quataro.langya.mvp.ui.widget.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.HotCityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.LocatedCityItem;

import java.util.List;

/**
 * A title bar with the index letter above the first row of each section of the city list (the
 * list it is given, read at each draw).
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed directly by adapter position in startsSection and onDraw.
     */
    private final List<CityItem> data;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int padding;

    public SectionItemDecoration(Context context, List<CityItem> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // 28 and 16 are dp values; at density 3.0 the band is 84 px tall and the title starts 48
        // px in from the left padding.
        height = Math.round(28 * density);
        padding = Math.round(16 * density);
        background.setColor(0xFFF6F6F6);
        text.setColor(0xFF999999);
        text.setTextSize(13 * density);
    }

    /** Whether the row at position starts a section. */
    private boolean startsSection(int position) {
        // Covers RecyclerView.NO_POSITION (-1), which a child that is being removed reports, and a
        // list shorter than the adapter.
        if (position < 0 || position >= data.size()) {
            return false;
        }
        // Row 0 always opens a section; otherwise, for sections A, A, B, only position 2 returns
        // true.
        return position == 0 || !data.get(position).getSection().equals(data.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the top offset is set, so each section-start row is pushed down by exactly the band
        // that onDraw fills.
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, background);
                Paint.FontMetrics metrics = text.getFontMetrics();
                // ascent is negative, so this centres the glyphs in the band: with height 84,
                // ascent -36 and descent 10, the baseline is bottom - 42 + 13.
                float baseline = bottom - height / 2f - (metrics.ascent + metrics.descent) / 2f;
                CityItem item = data.get(position);
                // The located and hot rows are titled by their names ("定位城市", "热门城市").
                String title = item instanceof LocatedCityItem || item instanceof HotCityItem ? item.getPinyin() : item.getSection();
                c.drawText(title, parent.getPaddingLeft() + padding, baseline, text);
            }
        }
    }
}
