/*
 * Resolves the store row's eight views into a TypeStoreViewHolder: rating title and value, cover
 * image, name, check-in count, the combined category/price/distance line, favourite icon, and a
 * shadow container. unbind clears them all and the holder reference, so a second call throws.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class FindDetailAdapter$TypeStoreViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeStoreViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeStoreViewHolder_ViewBinding(
      FindDetailAdapter.TypeStoreViewHolder target, View source) {
    this.target = target;

    // The id spelling must match the layout resource exactly, because the lookup throws if the id
    // is missing or the view is not a TextView.
    target.tv_star_titile = Utils.findRequiredViewAsType(source, R.id.tv_star_titile, "field 'tv_star_titile'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.iv_business_resource_path = Utils.findRequiredViewAsType(source, R.id.iv_business_resource_path, "field 'iv_business_resource_path'", ImageView.class);
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_daka_num = Utils.findRequiredViewAsType(source, R.id.tv_daka_num, "field 'tv_daka_num'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    // This icon later receives a CollectStoreClickListener in bindStore, so it must be present for
    // store favouriting to work.
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.sll_about_store = Utils.findRequiredViewAsType(source, R.id.sll_about_store, "field 'sll_about_store'", ShadowLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeStoreViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_star_titile = null;
    target.tv_star = null;
    target.iv_business_resource_path = null;
    target.tv_store_name = null;
    target.tv_daka_num = null;
    target.tv_distance = null;
    target.iv_collect = null;
    target.sll_about_store = null;
  }
}
