// Stand-in for RangeSeekBar (com.jaygoo.widget), not served.
package com.jaygoo.widget;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One thumb of a {@link RangeSeekBar}: how it is drawn.
 */
public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    private final boolean isLeft;
    private int thumbDrawableId;
    private Drawable thumbDrawable;

    SeekBar(RangeSeekBar rangeSeekBar, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public int getThumbDrawableId() {
        return thumbDrawableId;
    }

    /** Draws the thumb with this drawable resource; 0 goes back to the plain round thumb. */
    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
        thumbDrawable = thumbDrawableId == 0 ? null
                : ContextCompat.getDrawable(rangeSeekBar.getContext(), thumbDrawableId);
        rangeSeekBar.requestLayout();
        rangeSeekBar.invalidate();
    }

    Drawable getThumbDrawable() {
        return thumbDrawable;
    }
}
