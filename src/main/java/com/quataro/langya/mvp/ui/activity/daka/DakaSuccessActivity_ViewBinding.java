/*
 * Binds DakaSuccessActivity's five view fields to their layout views and routes clicks on the
 * back, comment and share views to its onViewClicked through debouncing listeners. The three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind also clears
 * every field it set, after which this binding cannot be used again.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class DakaSuccessActivity_ViewBinding implements Unbinder {
  private DakaSuccessActivity target;

  private View view2131231177;

  private View view2131231171;

  private View view2131230907;

  @UiThread
  public DakaSuccessActivity_ViewBinding(DakaSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DakaSuccessActivity_ViewBinding(final DakaSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view has another type, and the
    // field name appears in the error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tv_daka_num = Utils.findRequiredViewAsType(source, R.id.tv_daka_num, "field 'tv_daka_num'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
    view2131231177 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which hands the
    // view to onViewClicked for its switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sll_comment, "method 'onViewClicked'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sll_share_wechat, "method 'onViewClicked'");
    view2131230907 = view;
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
    DakaSuccessActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.tvStoreName = null;
    target.tv_daka_num = null;
    target.ivImage = null;

    // Removing each listener drops the reference to the activity that the listener holds through
    // the captured target.
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
