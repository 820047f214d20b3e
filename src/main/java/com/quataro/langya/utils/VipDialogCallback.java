/*
 * Receives clicks from the buttons in the VipDialogUtils dialogs; showIndent's single button
 * reports through onVipClick.
 */
package com.quataro.langya.utils;

public interface VipDialogCallback {
    void onVipClick();

    void onCoinClick();
}
