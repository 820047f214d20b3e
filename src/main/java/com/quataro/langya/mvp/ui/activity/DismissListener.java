package com.quataro.langya.mvp.ui.activity;

import android.widget.PopupWindow;

import com.quataro.uilibs.utils.ViewUtils;

/**
 * This passes true to animateArrow for ivPoint, reversing the false set when the popup opened.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final AmapHistoryActivity activity;

    DismissListener(AmapHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ViewUtils.animateArrow(activity.ivPoint, true);
    }
}
