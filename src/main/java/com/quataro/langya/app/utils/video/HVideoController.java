package com.quataro.langya.app.utils.video;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * The app's video controls: a title over the picture; whether turning the phone may turn the video
 * is kept for the full-screen form.
 */
public class HVideoController<T extends VideoView> extends BaseVideoController {
    private final TextView titleView;
    private boolean enableOrientation = true;

    public HVideoController(@NonNull Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
        super.setEnableOrientation(enableOrientation);
    }
}
