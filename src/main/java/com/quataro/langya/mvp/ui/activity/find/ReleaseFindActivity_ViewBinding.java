/*
 * Binds the activity's view fields to their layout views and sends taps on the submit layout and
 * on the toolbar back area to onViewClicked through debouncing listeners; unbind undoes all of it.
 */
package com.quataro.langya.mvp.ui.activity.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.ReleaseFindView;
import com.quataro.uilibs.widget.ColorFilterImageView;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class ReleaseFindActivity_ViewBinding implements Unbinder {
  private ReleaseFindActivity target;

  private View sllSubmitView;

  private View flToolbarLeftView;

  @UiThread
  public ReleaseFindActivity_ViewBinding(ReleaseFindActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseFindActivity_ViewBinding(final ReleaseFindActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.release_find_view = Utils.findRequiredViewAsType(source, R.id.release_find_view, "field 'release_find_view'", ReleaseFindView.class);
    // The quoted text names the field and the method in the error raised if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.sll_submit, "field 'sllSubmit' and method 'onViewClicked'");
    target.sllSubmit = Utils.castView(view, R.id.sll_submit, "field 'sllSubmit'", ShadowLinearLayout.class);
    // Kept so that unbind can detach this view's listener.
    sllSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only gets a click handler; no field of the activity points to it.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    flToolbarLeftView = view;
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
    ReleaseFindActivity target = this.target;
    // The target is nulled straight after this check, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.release_find_view = null;
    target.sllSubmit = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    sllSubmitView.setOnClickListener(null);
    sllSubmitView = null;
    flToolbarLeftView.setOnClickListener(null);
    flToolbarLeftView = null;
  }
}
