// Stand-in for XPopup (com.lxj.xpopup), not served.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that drops down from its anchor: the content sits at the top, and the rest of the area
 * under the anchor is a dimmed shadow that closes the popup when tapped.
 */
public class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW_COLOR = 0x80000000;

    private final FrameLayout mAttachPopupContainer;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(SHADOW_COLOR);
        mAttachPopupContainer = new FrameLayout(context);
        // Taps on the content stay in the content; only the shadow closes the popup.
        mAttachPopupContainer.setClickable(true);
        addView(mAttachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected ViewGroup getPopupContentView() {
        return mAttachPopupContainer;
    }
}
