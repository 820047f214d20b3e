/*
 * Looks up the fragment's post list, refresh layout and update notice in the given view tree and
 * stores them in the fragment's fields, and unbind sets those fields back to null. The constructor
 * must run before unbind, and unbind may run only once, because a second call finds the target
 * already cleared and throws.
 */
package com.quataro.langya.ui.square.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.utils.UpdateNotifyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SquareHomeFragment's views, written by hand in ButterKnife's generated form.
 */
public class SquareHomeFragment_ViewBinding implements Unbinder {
  private SquareHomeFragment target;

  /**
   * Each lookup throws if source has no view with that id or the view has another type, and the
   * message names the field.
   */
  public SquareHomeFragment_ViewBinding(final SquareHomeFragment target, View source) {
    this.target = target;

    target.ryvPost = Utils.findRequiredViewAsType(source, R.id.ryv_post, "field 'ryvPost'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.viewNotify = Utils.findRequiredViewAsType(source, R.id.view_notify, "field 'viewNotify'", UpdateNotifyView.class);
  }

  @Override
  public void unbind() {
    SquareHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryvPost = null;
    target.srlRefresh = null;
    target.viewNotify = null;
  }
}
