package com.quataro.uilibs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * A dialog that shows its layout centred on a clear window. The layout is set and its views bound
 * (ButterKnife) as soon as the dialog is made, so they can be filled before it is shown.
 */
public abstract class BaseCustomDialog extends Dialog {

    public BaseCustomDialog(Context context) {
        super(context);
        init();
    }

    public BaseCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BaseCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this);
        setupViews();
    }

    /** The dialog's layout. */
    public abstract int getLayoutId();

    /** Runs once the views are bound. */
    public abstract void setupViews();
}
