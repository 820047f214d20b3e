/*
 * Connects LoginActivity's layout to its fields and its click handler. The constructor finds each
 * view by id under the source view, fills five of the activity's view fields and puts a
 * DebouncingOnClickListener on seven views, each of which forwards to onViewClicked. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind nulls the activity's
 * fields and may be called only once.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private LoginActivity target;
    /**
     * These views are kept only so that unbind can remove the listener set on each clickable view.
     */
    private View toolbarRightView;
    private View codeView;
    private View submitView;
    private View agreementView;
    private View privacyView;
    private View qqLoginView;
    private View wechatLoginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // The required-view lookups throw when the id is missing or the view has the wrong type;
        // the description text names the field or method in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_toolbar_right_2, "field 'ivToolbarRight2' and method 'onViewClicked'");
        target.ivToolbarRight2 = Utils.castView(view, R.id.iv_toolbar_right_2, "field 'ivToolbarRight2'", ColorFilterImageView.class);
        this.toolbarRightView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view1, R.id.tv_code, "field 'tvCode'", TextView.class);
        this.codeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Submit, agreement, privacy and the two social login views have no field on the activity;
        // they are bound only for clicks.
        View view2 = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        this.submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        this.agreementView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        this.privacyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_login_by_qq, "method 'onViewClicked'");
        this.qqLoginView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_login_by_wechat, "method 'onViewClicked'");
        this.wechatLoginView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that the check above catches any repeated call.
        this.target = null;
        target.toolbarTitle = null;
        target.ivToolbarRight2 = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        // Removing each listener drops the reference to the activity that its anonymous class
        // holds.
        this.toolbarRightView.setOnClickListener(null);
        this.toolbarRightView = null;
        this.codeView.setOnClickListener(null);
        this.codeView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.agreementView.setOnClickListener(null);
        this.agreementView = null;
        this.privacyView.setOnClickListener(null);
        this.privacyView = null;
        this.qqLoginView.setOnClickListener(null);
        this.qqLoginView = null;
        this.wechatLoginView.setOnClickListener(null);
        this.wechatLoginView = null;
    }
}
