/*
 * Looks up LocationShowActivity's map and title views by id into its fields and sends clicks on
 * the back view to its onClick. unbind clears them once and throws if it is called again.
 */
package com.quataro.langya.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import com.amap.api.maps.MapView;

/**
 * Binds LocationShowActivity's views and clicks, written by hand in ButterKnife's generated form.
 */
public class LocationShowActivity_ViewBinding implements Unbinder {
  private LocationShowActivity target;

  private View backView;

  @UiThread
  public LocationShowActivity_ViewBinding(LocationShowActivity target) {
    // Reads from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationShowActivity_ViewBinding(final LocationShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.map is missing or is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.txt_title = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
