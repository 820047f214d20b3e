/*
 * Assigns StoreDetailScrollView's banner, detail list and coordinator layout from the view's own
 * hierarchy, searching from the view itself, and clears them in unbind. No click listeners are
 * set, so unbind only nulls fields. A second unbind throws because target is already null.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quataro.langya.R;

public class StoreDetailScrollView_ViewBinding implements Unbinder {
  private StoreDetailScrollView target;

  @UiThread
  public StoreDetailScrollView_ViewBinding(StoreDetailScrollView target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailScrollView_ViewBinding(StoreDetailScrollView target, View source) {
    this.target = target;

    // Throws if an id is missing or the found view has a different class; the quoted text only
    // names the field in that error.
    target.bannerMainAlpha = Utils.findRequiredViewAsType(source, R.id.banner_main_alpha, "field 'bannerMainAlpha'", BGABanner.class);
    target.recyclerviewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerview_detail, "field 'recyclerviewDetail'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailScrollView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerMainAlpha = null;
    target.recyclerviewDetail = null;
    target.coordinatorLayout = null;
  }
}
