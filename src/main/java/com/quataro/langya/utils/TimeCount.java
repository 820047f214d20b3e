package com.quataro.langya.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quataro.langya.R;

/**
 * Countdown of the "get code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it is enabled again and offers to send a new code.
 */
public class TimeCount extends CountDownTimer {

    private Context mContext;
    private TextView mView;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setView(Context context, TextView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mView == null) {
            return;
        }
        mView.setEnabled(false);
        mView.setClickable(false);
        mView.setText(mContext.getString(R.string.core_format_count_down, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (mView == null) {
            return;
        }
        mView.setEnabled(true);
        mView.setClickable(true);
        mView.setText(mContext.getString(R.string.core_text_get_code_again));
    }
}
