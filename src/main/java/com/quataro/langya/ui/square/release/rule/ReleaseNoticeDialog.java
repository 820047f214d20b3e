/*
 * Fixed-width (270dp), centered notice dialog with transparent window background, shown before
 * posting. Its only exit is the tv_ok button.
 */
package com.quataro.langya.ui.square.release.rule;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quataro.langya.R;
import com.yalantis.ucrop.util.ScreenUtils;

public class ReleaseNoticeDialog extends Dialog {
    public ReleaseNoticeDialog(Context mContext) {
        super(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_square_release_notice, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.dip2px(mContext, 270);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
        });

        // Back presses and outside touches are ignored, which forces the user to tap tv_ok to
        // close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
