/*
 * Connects RebuildStoreDetailActivity to the views in its layout and sends taps on five views to
 * its single onViewClicked(View) handler. The constructor finds each view by id under a root view
 * and assigns it to the matching activity field, casting it where needed. Each tappable view gets
 * a DebouncingOnClickListener and is also kept in a private field, so unbind can detach the
 * listeners later. Binding happens once, in the constructor. unbind may then be called once; it
 * clears every field and listener.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

@SuppressWarnings("all")
public class RebuildStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Null means unbind has already run, and a second unbind call checks
   * for that.
   */
  private RebuildStoreDetailActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners. For fl_toolbar_left,
   * viewToolbarLeft is the only reference kept, because the activity has no field for that view.
   */
  private View viewToDaka;

  private View viewTop;

  private View viewToolbarRight1;

  private View viewToolbarRight2;

  private View viewToolbarLeft;

  @UiThread
  public RebuildStoreDetailActivity_ViewBinding(RebuildStoreDetailActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    // The content view must already be set; a missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebuildStoreDetailActivity_ViewBinding(final RebuildStoreDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so an error for a missing or wrongly
    // typed view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_to_daka, "field 'tv_to_daka' and method 'onViewClicked'");
    target.tv_to_daka = Utils.castView(view, R.id.tv_to_daka, "field 'tv_to_daka'", TextView.class);
    viewToDaka = view;
    // All five listeners call the same onViewClicked(View), passing the tapped view. The activity
    // therefore has to tell the sources apart by view id. The debouncing wrapper drops taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClicked'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_1, "field 'iv_toolbar_right_1' and method 'onViewClicked'");
    target.iv_toolbar_right_1 = Utils.castView(view, R.id.iv_toolbar_right_1, "field 'iv_toolbar_right_1'", ColorFilterImageView.class);
    viewToolbarRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_2, "field 'iv_toolbar_right_2' and method 'onViewClicked'");
    target.iv_toolbar_right_2 = Utils.castView(view, R.id.iv_toolbar_right_2, "field 'iv_toolbar_right_2'", ColorFilterImageView.class);
    viewToolbarRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Only a click listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    viewToolbarLeft = view;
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
    RebuildStoreDetailActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so the binding is marked finished before the views are released.
    this.target = null;

    target.tv_to_daka = null;
    target.toolbarTitle = null;
    target.sqRecyclerview = null;
    target.iv_top = null;
    target.iv_toolbar_right_1 = null;
    target.iv_toolbar_right_2 = null;
    target.smartRefreshLayout = null;

    // Removing each listener drops the anonymous class's reference to the activity. Without this,
    // the views would keep the activity reachable.
    viewToDaka.setOnClickListener(null);
    viewToDaka = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewToolbarRight1.setOnClickListener(null);
    viewToolbarRight1 = null;
    viewToolbarRight2.setOnClickListener(null);
    viewToolbarRight2 = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
