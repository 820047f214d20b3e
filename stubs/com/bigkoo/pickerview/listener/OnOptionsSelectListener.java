/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), not served.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index in each column (0 for a column not shown); v is the view passed to show(v). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
