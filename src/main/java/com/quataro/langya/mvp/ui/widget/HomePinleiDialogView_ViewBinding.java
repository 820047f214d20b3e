/*
 * Connects the views of HomePinleiDialogView's layout to its fields by resource id and sends
 * clicks on tv_over and tv_clear to onViewClicked; unbind undoes both. It must run after the
 * layout is inflated, because every lookup is required.
 */
package com.quataro.langya.mvp.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class HomePinleiDialogView_ViewBinding implements Unbinder {
  private HomePinleiDialogView target;

  private View view2131231333;

  private View view2131231283;

  @UiThread
  public HomePinleiDialogView_ViewBinding(HomePinleiDialogView target) {
    // Uses the target view itself as the root to search for the child ids.
    this(target, target);
  }

  @UiThread
  public HomePinleiDialogView_ViewBinding(final HomePinleiDialogView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type; the quoted text is used only in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sllHomeDialogChihe = Utils.findRequiredViewAsType(source, R.id.sll_home_dialog_chihe, "field 'sllHomeDialogChihe'", ShadowLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tv_over' and method 'onViewClicked'");
    target.tv_over = Utils.castView(view, R.id.tv_over, "field 'tv_over'", TextView.class);
    // The clickable view is kept so unbind can remove its listener later.
    view2131231333 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    view2131231283 = view;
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
    HomePinleiDialogView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sllHomeDialogChihe = null;
    target.tv_over = null;
    target.tv_clear = null;

    // Listeners are removed so the views no longer hold a reference back to the target.
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
  }
}
