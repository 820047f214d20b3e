/*
 * Implements InputView for InputAwareLayout by taking the height passed to show and switching
 * between VISIBLE and GONE. The immediate flag has no effect here.
 */
package com.quataro.langya.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Panel shown in the keyboard's place, at the keyboard's height.
 */
public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputView {

    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show(int height, boolean immediate) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Missing layout params (not yet in a parent) or a height of zero or below keep the
        // current height. Resetting the params only when the height changes avoids a needless
        // relayout.
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(boolean immediate) {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE counts as not showing, just like GONE.
        return getVisibility() == VISIBLE;
    }
}
