/*
 * Binds StoreDetailActivity's views and clicks the way ButterKnife does. The constructor looks up
 * each view by id under a root view and assigns it to the activity's fields. It routes four clicks
 * to the activity's single onViewClicked(View). unbind() later clears every field and listener.
 * The binding keeps the clicked views in its own fields, so unbind can still detach their
 * listeners after the activity's references are nulled. The constructor comes first and unbind may
 * run only once.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.StoreDetailScrollView;
import com.quataro.uilibs.widget.ColorFilterImageView;

/**
 * Written by hand in ButterKnife's generated form: the activity's fields and its four clicks.
 */
@SuppressWarnings("all")
public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what makes a second unbind throw.
   */
  private StoreDetailActivity target;

  private View viewToolbarRight1;

  private View viewToolbarRight2;

  private View viewToDaka;

  /**
   * The left toolbar frame has a click but no activity field, so this is the only reference unbind
   * has to it.
   */
  private View viewToolbarLeft;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout. The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing under source. The description string goes
    // into that error message.
    target.app_tool_bar = Utils.findRequiredViewAsType(source, R.id.app_tool_bar, "field 'app_tool_bar'", Toolbar.class);
    // Looked up as a plain View first, so the same reference can carry the listener and be kept
    // for unbind. It is then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_1, "field 'iv_toolbar_right_1' and method 'onViewClicked'");
    target.iv_toolbar_right_1 = Utils.castView(view, R.id.iv_toolbar_right_1, "field 'iv_toolbar_right_1'", ColorFilterImageView.class);
    viewToolbarRight1 = view;
    // The debouncing listener ignores further clicks until the main looper has moved past the
    // first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one activity method serves all four clickable views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_2, "field 'iv_toolbar_right_2' and method 'onViewClicked'");
    target.iv_toolbar_right_2 = Utils.castView(view, R.id.iv_toolbar_right_2, "field 'iv_toolbar_right_2'", ColorFilterImageView.class);
    viewToolbarRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.mStoreDetailScrollView = Utils.findRequiredViewAsType(source, R.id.store_detail_scroll_view, "field 'mStoreDetailScrollView'", StoreDetailScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_daka, "field 'tv_to_daka' and method 'onViewClicked'");
    target.tv_to_daka = Utils.castView(view, R.id.tv_to_daka, "field 'tv_to_daka'", TextView.class);
    viewToDaka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_scroll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_scroll_bottom_container, "field 'll_scroll_bottom_container'", LinearLayout.class);
    target.constraintLayout_invalid = Utils.findRequiredViewAsType(source, R.id.constraintLayout_invalid, "field 'constraintLayout_invalid'", ConstraintLayout.class);
    // Only a click is bound here. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // Reached on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_tool_bar = null;
    target.iv_toolbar_right_1 = null;
    target.iv_toolbar_right_2 = null;
    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.mStoreDetailScrollView = null;
    target.tv_to_daka = null;
    target.ll_scroll_bottom_container = null;
    target.constraintLayout_invalid = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable from its view.
    viewToolbarRight1.setOnClickListener(null);
    viewToolbarRight1 = null;
    viewToolbarRight2.setOnClickListener(null);
    viewToolbarRight2 = null;
    viewToDaka.setOnClickListener(null);
    viewToDaka = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
