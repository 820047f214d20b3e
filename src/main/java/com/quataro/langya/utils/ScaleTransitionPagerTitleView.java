/*
 * Scales a tab title between mMinScale and full size in step with page swipes, on top of the
 * colour fade the parent class does. onEnter and onLeave blend the size during a swipe, and
 * onSelected and onDeselected set the end values.
 */
package com.quataro.langya.utils;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that changes colour and grows as its page comes in: full size when selected,
 * minScale of it when not.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // enterPercent runs from 0 to 1; with the default 0.75, a value of 0.5 gives 0.875 and 1
        // gives full size.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The same blend in reverse: leaving at 0.5 gives 0.875, and at 1 it reaches mMinScale.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Sets the end colour directly, so a swipe that stops midway does not leave a blended
        // colour behind.
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(mNormalColor);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * The new value is used from the next swipe or selection change; the current scale stays as it
     * is.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
