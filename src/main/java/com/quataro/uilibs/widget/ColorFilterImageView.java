/*
 * Puts a translucent black filter on the picture while the view is pressed and clears the filter
 * when it is released.
 */
package com.quataro.uilibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that darkens its picture while it is pressed.
 */
public class ColorFilterImageView extends AppCompatImageView {
    /**
     * Black at alpha 0x55, a third opaque; with SRC_ATOP it only covers the picture's own pixels,
     * so transparent parts stay clear.
     */
    private static final int PRESSED_FILTER = Color.argb(0x55, 0, 0, 0);

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
