/*
 * Shows a dialog that fills the screen, has a transparent window background and sits against the
 * right edge, offering a camera choice and a photo choice. A caller registers a listener through
 * the setter. Each choice calls the matching listener method and then closes the dialog, while the
 * bottom area closes it without calling anything. The window size, background, gravity, animation
 * and cancel rules are all set once in the constructor.
 */
package com.quataro.langya.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quataro.langya.R;
import com.quataro.langya.utils.UIUtil;
import com.yalantis.ucrop.util.ScreenUtils;

public class AlbumDialog extends Dialog {
    private OnAlbumItemSelectedListener onAlbumItemSelectedListener;

    public void setOnAlbumItemSelectedListener(OnAlbumItemSelectedListener onAlbumItemSelectedListener) {
        this.onAlbumItemSelectedListener = onAlbumItemSelectedListener;
    }

    public AlbumDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_album, null);
        setContentView(view);
        // Closes the dialog without notifying the listener.
        view.findViewById(R.id.rl_bottom).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // dismiss sits inside this check, so with no listener set the tap leaves the dialog
            // open.
            if (onAlbumItemSelectedListener != null) {
                onAlbumItemSelectedListener.onCameraSelected();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            if (onAlbumItemSelectedListener != null) {
                onAlbumItemSelectedListener.onPhotoSelected();
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Sizing the window to the full screen width and height makes the dialog cover the
        // display.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = UIUtil.getScreenHeight(context);
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.location_style);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnAlbumItemSelectedListener {
        void onCameraSelected();

        void onPhotoSelected();
    }
}
