/*
 * Resolves the eight views of a recommendation card into a TypeRecommendItemViewHolder: image,
 * video badge, title, author avatar and nickname, like icon, like count, and the shadow container
 * whose size bindRecommendItem adjusts. unbind nulls every field and the holder reference, so a
 * second unbind throws.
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

public class FindDetailAdapter$TypeRecommendItemViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeRecommendItemViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeRecommendItemViewHolder_ViewBinding(
      FindDetailAdapter.TypeRecommendItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so the card
    // layout must define all eight views.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_fabulous_count = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_count, "field 'tv_fabulous_count'", TextView.class);
    // Typed as ShadowLinearLayout because bindRecommendItem rewrites this view's layout params to
    // fit the loaded image.
    target.sll_img = Utils.findRequiredViewAsType(source, R.id.sll_img, "field 'sll_img'", ShadowLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeRecommendItemViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_video = null;
    target.tv_title = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.iv_collect = null;
    target.tv_fabulous_count = null;
    target.sll_img = null;
  }
}
