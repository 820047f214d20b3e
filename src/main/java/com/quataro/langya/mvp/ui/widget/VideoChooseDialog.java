/*
 * A dialog with three buttons from its own layout. Two of them dismiss and then call the
 * listener's matching method, and the third only dismisses. The listener is read at tap time, so
 * it can be set any time before a tap, or left unset.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;

import com.quataro.langya.R;
import com.quataro.uilibs.view.BaseCustomDialog;

/**
 * The video source choice beside PicChooseDialog: record one, pick one, or cancel.
 */
public class VideoChooseDialog extends BaseCustomDialog {
    private VideoChooseListener videoListener;

    public VideoChooseDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_for_choose_video_dialog;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.button_take_video).setOnClickListener(v -> {
            // Dismisses before the null check, so the dialog closes even when no listener is set.
            dismiss();
            if (null != videoListener) videoListener.onTakeVideo();
        });
        findViewById(R.id.button_choice_video).setOnClickListener(v -> {
            dismiss();
            if (null != videoListener) videoListener.onChooseVideo();
        });
        findViewById(R.id.button_choice_cancer).setOnClickListener(v -> dismiss());
    }

    public void setOnChooseVideoListener(VideoChooseListener listener) {
        videoListener = listener;
    }

    public interface VideoChooseListener {
        void onTakeVideo();

        void onChooseVideo();
    }
}
