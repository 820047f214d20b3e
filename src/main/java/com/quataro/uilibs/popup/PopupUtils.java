package com.quataro.uilibs.popup;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Showing popups next to the views they belong to.
 */
public final class PopupUtils {

    private PopupUtils() {
    }

    /**
     * Shows the popup under anchor, at most as tall as the window leaves below bounds (the view
     * whose bottom the popup must stay under, often the anchor itself).
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, View bounds) {
        Rect visible = new Rect();
        bounds.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        bounds.getLocationOnScreen(location);
        int below = visible.bottom - (location[1] + bounds.getHeight());
        if (below > 0) {
            popup.setHeight(below);
        }
        popup.showAsDropDown(anchor);
    }
}
