/*
 * Resolves the banner view from a TypeBannerViewHolder's item view into the holder's field. unbind
 * clears that field and drops the holder reference, so a second unbind throws.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quataro.langya.R;

public class FindDetailAdapter$TypeBannerViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeBannerViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeBannerViewHolder_ViewBinding(
      FindDetailAdapter.TypeBannerViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not a
    // BGABanner, so the layout must contain one.
    target.banner_main_alpha = Utils.findRequiredViewAsType(source, R.id.banner_main_alpha, "field 'banner_main_alpha'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeBannerViewHolder target = this.target;
    // A nulled target means unbind already ran; failing here stops bindings from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_main_alpha = null;
  }
}
