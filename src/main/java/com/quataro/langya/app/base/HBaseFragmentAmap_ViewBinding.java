/*
 * ButterKnife view binding: the constructor looks up the view with id mMapView and stores it in
 * the target's field, and unbind clears the field and the link to the target again.
 */
package com.quataro.langya.app.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.quataro.langya.R;

public class HBaseFragmentAmap_ViewBinding implements Unbinder {
  private HBaseFragmentAmap target;

  @UiThread
  public HBaseFragmentAmap_ViewBinding(HBaseFragmentAmap target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with that id exists in source or if it is not a
    // TextureMapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HBaseFragmentAmap target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
