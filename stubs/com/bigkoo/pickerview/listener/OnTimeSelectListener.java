/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), not served.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The chosen date and time; v is the view passed to show(v). */
    void onTimeSelect(Date date, View v);
}
