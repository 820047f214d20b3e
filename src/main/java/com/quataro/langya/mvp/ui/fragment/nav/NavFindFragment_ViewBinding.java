/*
 * Connects NavFindFragment to its inflated layout. The constructor stores the tab layout in the
 * fragment's field and routes taps on the toolbar's right button to onViewClicked through a
 * debouncing listener; unbind undoes both.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quataro.langya.R;

public class NavFindFragment_ViewBinding implements Unbinder {
  private NavFindFragment target;

  private View toolbarRightView;

  @UiThread
  public NavFindFragment_ViewBinding(final NavFindFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view or a view of the wrong type throws, with the field name in
    // the message.
    target.ctlTablayout = Utils.findRequiredViewAsType(source, R.id.ctl_tablayout, "field 'ctlTablayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'onViewClicked'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFindFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlTablayout = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
