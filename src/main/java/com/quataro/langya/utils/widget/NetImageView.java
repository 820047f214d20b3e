package com.quataro.langya.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quataro.image.ImageLoadView;

/**
 * Image view that shows a picture loaded from the network through ImageLoad (see
 * ImageLoadUtils).
 */
public class NetImageView extends ImageLoadView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
