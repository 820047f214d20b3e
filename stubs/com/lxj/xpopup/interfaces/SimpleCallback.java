// Stand-in for XPopup (com.lxj.xpopup), not served.
package com.lxj.xpopup.interfaces;

/**
 * An {@link XPopupCallback} that does nothing; override what you need.
 */
public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
