// Stand-in for RangeSeekBar (com.jaygoo.widget), not served.
package com.jaygoo.widget;

/**
 * Told about changes of a {@link RangeSeekBar}'s two values and about drags of its thumbs.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
