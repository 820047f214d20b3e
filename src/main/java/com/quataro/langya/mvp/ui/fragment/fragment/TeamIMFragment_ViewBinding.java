/*
 * Binds the title TextView and the RecyclerView of a TeamIMFragment from its inflated view and
 * releases them later. The constructor looks up each view by id and type and fails if one is
 * missing; unbind nulls both fields and throws if called a second time.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class TeamIMFragment_ViewBinding implements Unbinder {
  private TeamIMFragment target;

  @UiThread
  public TeamIMFragment_ViewBinding(TeamIMFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamIMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.sqRecyclerview = null;
  }
}
