/*
 * Binds WelcomeActivity's pager, indicator row and skip text out of a view tree, and routes clicks
 * on the skip text to onViewClicked. unbind clears the fields and the listener once, and throws if
 * it is called again.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View tvStartIgnoreView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.viewpagerDefault = Utils.findRequiredViewAsType(source, R.id.viewpager_default, "field 'viewpagerDefault'", ViewPager.class);
    target.indicatorDefault = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicatorDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStartIgnore, "field 'tvStartIgnore' and method 'onViewClicked'");
    target.tvStartIgnore = Utils.castView(view, R.id.tvStartIgnore, "field 'tvStartIgnore'", TextView.class);
    tvStartIgnoreView = view;
    // The listener is debouncing, so clicks are filtered here before reaching onViewClicked's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of nulling fields
    // on an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerDefault = null;
    target.indicatorDefault = null;
    target.tvStartIgnore = null;

    // Removing the listener drops its reference to the target activity.
    tvStartIgnoreView.setOnClickListener(null);
    tvStartIgnoreView = null;
  }
}
