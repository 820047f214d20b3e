/*
 * Shows a count badge: any nonzero count, negatives included, is shown as text, while zero hides
 * the view with GONE.
 */
package com.quataro.langya.utils;

import android.view.View;
import android.widget.TextView;

public class MsgNumShowUtils {

    public static void showNum(TextView textView, int msgNum) {
        if (msgNum != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msgNum+"");
        } else {
            textView.setVisibility(View.GONE);

        }
    }

}
