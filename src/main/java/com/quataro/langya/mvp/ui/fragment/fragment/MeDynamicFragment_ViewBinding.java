/*
 * Binds MeDynamicFragment's refresh layout and list, and clears both on unbind.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.langya.R;

public class MeDynamicFragment_ViewBinding implements Unbinder {
  private MeDynamicFragment target;

  @UiThread
  public MeDynamicFragment_ViewBinding(MeDynamicFragment target, View source) {
    this.target = target;

    // Throws if smart_refresh_layout is missing or has the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeDynamicFragment target = this.target;
    // A repeated unbind throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
