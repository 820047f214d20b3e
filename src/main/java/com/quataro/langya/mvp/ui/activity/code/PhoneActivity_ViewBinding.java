/*
 * Binds PhoneActivity's four view fields and two click handlers under a root view, and undoes them
 * in unbind. The one-argument constructor uses the window's decor view as the root. Each find is
 * required, so a missing id fails at construction. fl_toolbar_left and btn_submit are click-only
 * views, held here so their listeners can be removed later.
 */
package com.quataro.langya.mvp.ui.activity.code;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View viewToolbarLeft;

  private View viewSubmit;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.tvBtype = Utils.findRequiredViewAsType(source, R.id.tv_btype, "field 'tvBtype'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button gets no activity field; only its debounced listener is attached, and that
    // listener calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    PhoneActivity target = this.target;
    // target is cleared right after this check, so unbinding twice throws rather than running
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.tvBtype = null;
    target.etPhone = null;

    // Both listeners are removed before their references are dropped, so the views stop calling
    // into a finished activity.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
