package com.quataro.uilibs.popup;

import android.view.View;
import android.widget.PopupWindow;

/** Where popups are shown. */
public final class PopupUtils {

    private PopupUtils() {
    }

    /** Shows the popup right below anchor, as wide as widthOf. */
    public static void showAsDropDown(PopupWindow popup, View anchor, View widthOf) {
        if (widthOf.getWidth() > 0) {
            popup.setWidth(widthOf.getWidth());
        }
        popup.showAsDropDown(anchor);
    }
}
