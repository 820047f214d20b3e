/*
 * Connects NavMineFragment's annotated view fields and its onViewClicked handler to the views of
 * an inflated layout, and removes that wiring on unbind. The constructor finds each required view
 * in source and assigns it to a field of the fragment; a missing view stops binding there. The
 * four clickable views are also kept in fields of their own so that unbind can remove their
 * listeners.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quataro.langya.R;

public class NavMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null.
   */
  private NavMineFragment target;

  private View view2131230908;

  private View view2131231169;

  private View view2131230809;

  private View view2131230792;

  @UiThread
  public NavMineFragment_ViewBinding(final NavMineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain every one of these views.
    target.iv_head_image_url = Utils.findRequiredViewAsType(source, R.id.iv_head_image_url, "field 'iv_head_image_url'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_age_group = Utils.findRequiredViewAsType(source, R.id.tv_age_group, "field 'tv_age_group'", TextView.class);
    target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
    target.ctlTablayout = Utils.findRequiredViewAsType(source, R.id.ctl_tablayout, "field 'ctlTablayout'", CommonTabLayout.class);
    // The local variable view is reused for each clickable view, and each one is also stored in a
    // field so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "method 'onViewClicked'");
    view2131230908 = view;
    // All four listeners pass the clicked view to onViewClicked, which switches on its id. The
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sll_avatar, "method 'onViewClicked'");
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_user_info, "method 'onViewClicked'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131230792 = view;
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
    NavMineFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_image_url = null;
    target.tvName = null;
    target.tv_phone = null;
    target.tv_age_group = null;
    target.tv_xingzuo = null;
    target.ctlTablayout = null;

    // Removing the listeners means these views no longer hold the anonymous listeners that refer
    // back to the fragment.
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
  }
}
