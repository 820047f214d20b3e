/*
 * Binds FindTeamMemberListActivity's toolbar title, back icon and member list from its layout, and
 * routes clicks on fl_toolbar_left to onViewClicked. Required lookups throw when an id is missing
 * or has the wrong type. unbind clears the fields and the listener, and it fails if called a
 * second time.
 */
package com.quataro.langya.mvp.ui.activity.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class FindTeamMemberListActivity_ViewBinding implements Unbinder {

  private FindTeamMemberListActivity target;

  private View toolbarLeftView;

  @UiThread
  public FindTeamMemberListActivity_ViewBinding(FindTeamMemberListActivity target) {
    // The decor view serves as the search root, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTeamMemberListActivity_ViewBinding(final FindTeamMemberListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title
        , "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left
        , "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview
        , "field 'sqRecyclerview'", RecyclerView.class);
    View view;
    // The back frame is bound only for its debounced click and is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    toolbarLeftView = view;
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
    // Reading target into a local and nulling the field makes a second unbind throw rather than
    // run again.
    FindTeamMemberListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.sqRecyclerview = null;

    // Clearing the listener releases the anonymous object that references the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
