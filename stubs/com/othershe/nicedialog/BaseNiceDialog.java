/*
 * Stand-in for NiceDialog 1.1 (com.othershe:nicedialog), not served. A DialogFragment (AndroidX) that
 * inflates intLayoutId(), lets convertView fill it, and sizes its window from the setters: width and
 * margin in dp (width 0 means the screen width less both margins), height in dp (0 wraps), dim
 * amount, bottom placement, and whether a touch outside or Back cancels it.
 */
package com.othershe.nicedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseNiceDialog extends DialogFragment {

    private int margin;
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    /**
     * Starts at 0 here, which leaves DialogFragment's default dialog theme; the library starts
     * this field at its own NiceDialog style.
     */
    @StyleRes
    protected int theme;
    @StyleRes
    private int animStyle;
    @LayoutRes
    protected int layoutId;

    /** The layout the dialog shows. */
    public abstract int intLayoutId();

    /** Fills the inflated layout. */
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /** The dialog theme; 0 takes the default one. */
    public int initTheme() {
        return theme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            theme = savedInstanceState.getInt("theme");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, initTheme());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("theme", theme);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layoutId = intLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (dimAmount > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Bottom placement adds no animation here; the library falls back to its default
            // slide-in animation when animStyle is 0.
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
            if (width == 0) {
                lp.width = metrics.widthPixels - 2 * dp(margin, metrics);
            } else if (width == -1) {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = dp(width, metrics);
            }
            lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dp(height, metrics);
            if (animStyle != 0) {
                lp.windowAnimations = animStyle;
            }
            window.setAttributes(lp);
        }
        setCancelable(outCancel);
    }

    private static int dp(int value, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /** Adds the dialog to this manager (again, if it is already there) and returns it. */
    public BaseNiceDialog show(FragmentManager manager) {
        if (isAdded()) {
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis()))
                .commitAllowingStateLoss();
        return this;
    }
}
