/*
 * Fills NavMainFragment's tab layout and shadow container fields from the inflated view and nulls
 * them again on unbind; it attaches no click handlers.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quataro.langya.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class NavMainFragment_ViewBinding implements Unbinder {
  private NavMainFragment target;

  @UiThread
  public NavMainFragment_ViewBinding(NavMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.ctlTablayout = Utils.findRequiredViewAsType(source, R.id.ctl_tablayout, "field 'ctlTablayout'", CommonTabLayout.class);
    target.sll_tablayout = Utils.findRequiredViewAsType(source, R.id.sll_tablayout, "field 'sll_tablayout'", ShadowLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavMainFragment target = this.target;
    // Because target is cleared first, any later unbind call fails at once instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlTablayout = null;
    target.sll_tablayout = null;
  }
}
