/*
 * Wires FindTeamDetailActivity to its layout: each id is looked up under a root view and stored in
 * the activity's fields, and four views get click listeners that forward to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content must already be set. Each lookup goes through Utils, which throws if a
 * required view is absent or has the wrong type. Views that carry a listener are also kept here so
 * that unbind can detach them after nulling the target's fields, and unbind works only once.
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
import com.quataro.langya.mvp.ui.widget.FindTeamDetailScrollView;
import com.quataro.uilibs.widget.ColorFilterImageView;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

public class FindTeamDetailActivity_ViewBinding implements Unbinder {

  private FindTeamDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners these views were given in the constructor.
   */
  private View activityStatusView;
  private View applyCancelView;
  private View toolbarLeftView;
  private View toolbarRightView;

  @UiThread
  public FindTeamDetailActivity_ViewBinding(FindTeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTeamDetailActivity_ViewBinding(final FindTeamDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title
        , "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left
        , "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.find_team_detail_scroll_view = Utils
        .findRequiredViewAsType(source, R.id.find_team_detail_scroll_view,
            "field 'find_team_detail_scroll_view'", FindTeamDetailScrollView.class);
    View view;
    // The description names both the field and the method, so a missing tv_activity_status
    // produces an error message that mentions both of its uses.
    view = Utils
        .findRequiredView(source, R.id.tv_activity_status, "field 'tvActivityStatus' and method 'onViewClicked'");
    target.tvActivityStatus = Utils.castView(view, R.id.tv_activity_status
        , "field 'tvActivityStatus'", TextView.class);
    activityStatusView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been re-enabled, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as tv_activity_status: stored into a field, kept for unbind, and routed to the
    // shared onViewClicked, which must tell the views apart by id.
    view = Utils.findRequiredView(
        source, R.id.tv_sure_cancel_apply, "field 'tvSureCancelApply' and method 'onViewClicked'");
    target.tvSureCancelApply = Utils.castView(view, R.id.tv_sure_cancel_apply
        , "field 'tvSureCancelApply'", TextView.class);
    applyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status
        , "field 'tvApplyStatus'", TextView.class);
    target.scl_status = Utils.findRequiredViewAsType(source, R.id.scl_status
        , "field 'scl_status'", ShadowConstraintLayout.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right
        , "field 'ivToolbarRight'", ColorFilterImageView.class);
    // fl_toolbar_left is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "method 'onViewClicked'");
    toolbarRightView = view;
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
    // Copying target to a local variable and nulling this.target first means any second call finds
    // null and throws instead of clearing twice.
    FindTeamDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.find_team_detail_scroll_view = null;
    target.tvActivityStatus = null;
    target.tvSureCancelApply = null;
    target.tvApplyStatus = null;
    target.scl_status = null;
    target.ivToolbarRight = null;

    // Detaching the listeners matters because each anonymous listener captures the activity, so
    // the views would otherwise keep it reachable.
    activityStatusView.setOnClickListener(null);
    activityStatusView = null;
    applyCancelView.setOnClickListener(null);
    applyCancelView = null;
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
