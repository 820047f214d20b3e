/*
 * Binds CheckVCodeActivity's view fields and click handlers to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 * Every lookup is a required find, so a layout that lacks one of the ids fails during
 * construction. Clicks on tv_resend and fl_toolbar_left both reach onViewClicked through
 * debouncing listeners. The two clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.quataro.langya.mvp.ui.activity.code;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tuo.customview.VerificationCodeView;

public class CheckVCodeActivity_ViewBinding implements Unbinder {
  private CheckVCodeActivity target;

  private View viewResend;

  private View viewToolbarLeft;

  @UiThread
  public CheckVCodeActivity_ViewBinding(CheckVCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVCodeActivity_ViewBinding(final CheckVCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.et_code_view = Utils.findRequiredViewAsType(source, R.id.et_code_view, "field 'et_code_view'", VerificationCodeView.class);
    target.tv_release_time = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tv_release_time'", TextView.class);
    // The resend view is looked up once and then serves both as the activity's tv_resend field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onViewClicked'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar's left container has no field on the activity; it is held here only so its
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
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
    CheckVCodeActivity target = this.target;
    // target is nulled just below, so a second unbind call reaches this check and throws instead
    // of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.et_code_view = null;
    target.tv_release_time = null;
    target.tv_resend = null;

    // Listeners are detached before the references are dropped, so the removed views no longer
    // hold callbacks into the activity.
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
