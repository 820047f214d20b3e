/*
 * Stand-in for NiceDialog 1.1 (com.othershe:nicedialog), not served. The ready-made BaseNiceDialog:
 * NiceDialog.init().setLayoutId(..).setConvertListener(..) and the BaseNiceDialog setters, then show.
 */
package com.othershe.nicedialog;

import androidx.annotation.LayoutRes;

public class NiceDialog extends BaseNiceDialog {

    /**
     * Not saved across recreation here, unlike the library, so a recreated dialog shows its layout
     * unfilled.
     */
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convert(holder, dialog);
        }
    }

    public NiceDialog setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
