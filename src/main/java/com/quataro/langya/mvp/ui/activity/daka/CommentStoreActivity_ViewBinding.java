/*
 * Binds CommentStoreActivity's toolbar title, back icon and CommentStoreView fields by id. It
 * attaches debouncing click listeners to the back and submit containers, and both forward to
 * onViewClicked. unbind clears the fields and listeners, and it can run only once.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.CommentStoreView;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class CommentStoreActivity_ViewBinding implements Unbinder {
  private CommentStoreActivity target;

  /**
   * Both click views are kept so unbind can detach their listeners.
   */
  private View viewToolbarLeft;

  private View viewSubmit;

  @UiThread
  public CommentStoreActivity_ViewBinding(CommentStoreActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // ButterKnife's required lookups throw when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentStoreActivity_ViewBinding(final CommentStoreActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.commentStoreView = Utils.findRequiredViewAsType(source, R.id.comment_store_view, "field 'commentStoreView'", CommentStoreView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sll_submit, "method 'onViewClicked'");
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
    CommentStoreActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.commentStoreView = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
