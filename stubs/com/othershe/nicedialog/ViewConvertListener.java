/*
 * Stand-in for NiceDialog 1.1 (com.othershe:nicedialog), not served. Fills a NiceDialog's views once
 * its layout is inflated. (The real one is Parcelable so it survives recreation; this one is not, and
 * a recreated NiceDialog shows its bare layout.)
 */
package com.othershe.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    final void convert(ViewHolder holder, BaseNiceDialog dialog) {
        convertView(holder, dialog);
    }
}
