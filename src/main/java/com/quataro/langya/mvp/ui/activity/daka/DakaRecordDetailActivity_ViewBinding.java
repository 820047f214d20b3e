/*
 * Binds DakaRecordDetailActivity's recycler view, toolbar title and back icon by id. It also
 * attaches a debouncing click listener on the back container that forwards to onViewClicked.
 * unbind nulls these fields and detaches the listener, and it can run only once.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class DakaRecordDetailActivity_ViewBinding implements Unbinder {
  private DakaRecordDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewToolbarLeft;

  @UiThread
  public DakaRecordDetailActivity_ViewBinding(DakaRecordDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set. A
    // missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DakaRecordDetailActivity_ViewBinding(final DakaRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DakaRecordDetailActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbarTitle = null;
    target.ivToolbarLeft = null;

    // Detaching the listener drops the view's reference to the activity.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
