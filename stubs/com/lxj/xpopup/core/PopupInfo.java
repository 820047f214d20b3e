// Stand-in for XPopup (com.lxj.xpopup), not served.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * The options a {@link com.lxj.xpopup.XPopup.Builder} collects for one popup.
 */
public class PopupInfo {
    /** The popup opens under this view; null opens it over the whole window. */
    public View atView;
    /** Focus the popup's first EditText and open the soft keyboard when shown. */
    public boolean autoOpenSoftInput;
    public XPopupCallback xPopupCallback;
}
