/*
 * Looks up HomeChildenFragment's recycler_view and srl_refresh inside the given source view and
 * stores them in its fields; each lookup throws if its id is missing or the view has the wrong
 * type.
 */
package com.quataro.langya.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds HomeChildenFragment's views, written by hand in ButterKnife's generated form.
 */
public class HomeChildenFragment_ViewBinding implements Unbinder {
  private HomeChildenFragment target;

  public HomeChildenFragment_ViewBinding(final HomeChildenFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeChildenFragment target = this.target;
    // A repeated unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so that the fragment holds no views after unbind.
    target.recyclerView = null;
    target.srlRefresh = null;
  }
}
