/*
 * Binds HomeFragment's layout: it fills five view fields and routes clicks on three icons to
 * target.onViewClicked. unbind later clears those fields and detaches the listeners. The three
 * clickable views are stored in fields only so that unbind can reach them.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.HomePinleiDialogView;
import com.quataro.langya.mvp.ui.widget.HomeTopView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These are kept so unbind can remove the listeners, which hold references to the target.
   */
  private View refreshView;

  private View langView;

  private View localSelfView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each of the clickable views in turn.
    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.homeTopView = Utils.findRequiredViewAsType(source, R.id.homeTopView, "field 'homeTopView'", HomeTopView.class);
    target.home_pinlei_dialog_view = Utils.findRequiredViewAsType(source, R.id.home_pinlei_dialog_view, "field 'home_pinlei_dialog_view'", HomePinleiDialogView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.iv_marker_icon = Utils.findRequiredViewAsType(source, R.id.iv_marker_icon, "field 'iv_marker_icon'", ImageView.class);
    // Throws if iv_refresh is missing; the quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    refreshView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread
    // re-enables clicking, so quick taps on any bound view produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three icons call the same method with the clicked view, so onViewClicked has to tell
        // them apart by that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lang, "method 'onViewClicked'");
    langView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_local_self, "method 'onViewClicked'");
    localSelfView = view;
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
    HomeFragment target = this.target;
    // Calling unbind twice throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.homeTopView = null;
    target.home_pinlei_dialog_view = null;
    target.mMapView = null;
    target.iv_marker_icon = null;

    // Removing each listener drops the anonymous class's hold on the fragment, so the view can no
    // longer keep it alive.
    refreshView.setOnClickListener(null);
    refreshView = null;
    langView.setOnClickListener(null);
    langView = null;
    localSelfView.setOnClickListener(null);
    localSelfView = null;
  }
}
