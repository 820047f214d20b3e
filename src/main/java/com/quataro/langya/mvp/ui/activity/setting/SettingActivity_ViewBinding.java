/*
 * Binds the settings screen's title, back icon and version views to the activity's fields. It
 * connects the back frame, account, service, about and logout views to the activity's
 * onViewClicked, keeping each clicked view so unbind can detach its listener. The layout must
 * provide every id with a matching type, or the constructor throws. unbind may run once, and it
 * leaves the activity's view fields null.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private SettingActivity target;

    private View logoutView;
    private View toolbarLeftView;
    private View accountSaveView;
    private View aboutView;
    private View serviceView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the decor view as the root, so it must be called after the activity has set its
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // These views get a listener but no activity field, so this binder holds their only
        // reference.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        toolbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_save, "method 'onViewClicked'");
        accountSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        logoutView = view;
        // Clicks are debounced, so a double tap on logout opens the confirmation dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A repeated unbind throws here instead of dereferencing listener fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivToolbarLeft = null;
        target.tvVersion = null;
        // Clearing listeners releases the anonymous classes holding target, so the views stop
        // keeping the activity alive.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        accountSaveView.setOnClickListener(null);
        accountSaveView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
