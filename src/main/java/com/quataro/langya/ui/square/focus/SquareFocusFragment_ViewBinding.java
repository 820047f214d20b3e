/*
 * Binds three views of the focus feed, the refresh layout, the post list and the update notice,
 * from the root view given. With no click handlers, unbind only nulls those fields on the
 * fragment.
 */
package com.quataro.langya.ui.square.focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.utils.UpdateNotifyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SquareFocusFragment's views, written by hand in ButterKnife's generated form.
 */
public class SquareFocusFragment_ViewBinding implements Unbinder {
  private SquareFocusFragment target;

  public SquareFocusFragment_ViewBinding(final SquareFocusFragment target, View source) {
    this.target = target;

    // A missing id makes the constructor throw before the later fields are set.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ryvPost = Utils.findRequiredViewAsType(source, R.id.ryv_post, "field 'ryvPost'", RecyclerView.class);
    target.viewNotify = Utils.findRequiredViewAsType(source, R.id.view_notify, "field 'viewNotify'", UpdateNotifyView.class);
  }

  @Override
  public void unbind() {
    SquareFocusFragment target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.ryvPost = null;
    target.viewNotify = null;
  }
}
