/*
 * Looks up DynamicFragment's recycler_view inside the given source view and stores it in the
 * fragment's recyclerView field. unbind nulls the field and throws if it is called twice.
 */
package com.quataro.langya.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

/**
 * Binds DynamicFragment's views, written by hand in ButterKnife's generated form.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * There is no window-based constructor, so the caller must pass the inflated view.
   */
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
