/*
 * Binds FindTeamIMActivity's toolbar views, message list and comment field from its layout, and
 * sends clicks on the two toolbar frames to onViewClicked. Lookups throw if a required id is
 * missing or has the wrong type. The two clickable frames are kept here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.quataro.langya.mvp.ui.activity.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class FindTeamIMActivity_ViewBinding implements Unbinder {

  private FindTeamIMActivity target;

  private View toolbarLeftView;
  private View toolbarRightView;

  @UiThread
  public FindTeamIMActivity_ViewBinding(FindTeamIMActivity target) {
    // Using the window's decor view as the root requires the activity's content view to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTeamIMActivity_ViewBinding(final FindTeamIMActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title
        , "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left
        , "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview
        , "field 'sqRecyclerview'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment
        , "field 'etComment'", EditText.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right
        , "field 'ivToolbarRight'", ColorFilterImageView.class);
    View view;
    // fl_toolbar_left and fl_toolbar_right are bound only for clicks. The debouncing listener
    // passes one click through until it is re-enabled, and onViewClicked tells the two frames
    // apart by id.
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
    FindTeamIMActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing fields makes a repeated unbind hit the IllegalStateException
    // above.
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.sqRecyclerview = null;
    target.etComment = null;
    target.ivToolbarRight = null;

    // Removing the listeners drops the anonymous objects that capture the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
