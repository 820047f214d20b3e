/*
 * Wires a HomeTopView to its layout: the constructor looks up each required child by id and stores
 * it in the matching field of the target. Clicks from the area, weather, three type rows and
 * search views all go to the target's single onViewClicked(View), which has to branch on the view
 * id. The clickable views are also kept in this binding's own fields, so unbind() can still detach
 * their listeners after it has cleared the target's fields. unbind() may run only once per
 * binding; a second call throws.
 */
package com.quataro.langya.mvp.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class HomeTopView_ViewBinding implements Unbinder {

  /**
   * Holds the bound view until unbind(); a null value marks the binding as cleared.
   */
  private HomeTopView target;

  /**
   * The clickable views are kept apart from the target's fields because unbind() nulls those first
   * and still needs these references to remove the listeners.
   */
  private View viewTvArea;

  private View viewTvWeather;

  private View viewLlTypeShenfen;

  private View viewLlChihe;

  private View viewLlWanle;

  private View viewTvSearch;

  @UiThread
  public HomeTopView_ViewBinding(HomeTopView target) {
    // HomeTopView is itself the view hierarchy, so it serves as both the target and the root for
    // lookups.
    this(target, target);
  }

  @UiThread
  public HomeTopView_ViewBinding(final HomeTopView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is absent from source or
    // the view has another type, so the layout must contain every id bound here.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, so two rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weather, "field 'tvWeather' and method 'onViewClicked'");
    target.tvWeather = Utils.castView(view, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    viewTvWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShenfen = Utils.findRequiredViewAsType(source, R.id.iv_shenfen, "field 'ivShenfen'", ImageView.class);
    target.ivChihe = Utils.findRequiredViewAsType(source, R.id.iv_chihe, "field 'ivChihe'", ImageView.class);
    target.ivWanle = Utils.findRequiredViewAsType(source, R.id.iv_wanle, "field 'ivWanle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_shenfen, "field 'llTypeShenfen' and method 'onViewClicked'");
    target.llTypeShenfen = Utils.castView(view, R.id.ll_type_shenfen, "field 'llTypeShenfen'", LinearLayout.class);
    viewLlTypeShenfen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_type_shenfen = Utils.findRequiredViewAsType(source, R.id.tv_type_shenfen, "field 'tv_type_shenfen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chihe, "field 'llChihe' and method 'onViewClicked'");
    target.llChihe = Utils.castView(view, R.id.ll_chihe, "field 'llChihe'", LinearLayout.class);
    viewLlChihe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_chihe_type = Utils.findRequiredViewAsType(source, R.id.tv_chihe_type, "field 'tv_chihe_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wanle, "field 'llWanle' and method 'onViewClicked'");
    target.llWanle = Utils.castView(view, R.id.ll_wanle, "field 'llWanle'", LinearLayout.class);
    viewLlWanle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_wanle_type = Utils.findRequiredViewAsType(source, R.id.tv_wanle_type, "field 'tv_wanle_type'", TextView.class);
    // The search view is bound for clicks only and the target gets no field for it, so it is
    // reachable only through the v passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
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
    HomeTopView target = this.target;
    // A cleared binding has no target, so a second unbind stops here before it touches the view
    // fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.constraintLayout = null;
    target.tvArea = null;
    target.tvWeather = null;
    target.ivShenfen = null;
    target.ivChihe = null;
    target.ivWanle = null;
    target.llTypeShenfen = null;
    target.tv_type_shenfen = null;
    target.llChihe = null;
    target.tv_chihe_type = null;
    target.llWanle = null;
    target.tv_wanle_type = null;

    // Each anonymous listener captured target, so removing it stops later taps from calling
    // onViewClicked on an unbound view.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvWeather.setOnClickListener(null);
    viewTvWeather = null;
    viewLlTypeShenfen.setOnClickListener(null);
    viewLlTypeShenfen = null;
    viewLlChihe.setOnClickListener(null);
    viewLlChihe = null;
    viewLlWanle.setOnClickListener(null);
    viewLlWanle = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
