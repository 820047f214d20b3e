/*
 * Resolves the avatar, nickname, timestamp, comment text and divider views of a comment row into a
 * TypeCommentItemViewHolder. unbind nulls all five fields and the holder reference, so a second
 * unbind throws.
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

public class FindDetailAdapter$TypeCommentItemViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeCommentItemViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeCommentItemViewHolder_ViewBinding(
      FindDetailAdapter.TypeCommentItemViewHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_create_at = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tv_create_at'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The divider is bound as a plain View with findRequiredView, without a type check, because
    // the holder field is typed View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeCommentItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_create_at = null;
    target.tv_content = null;
    target.view_line = null;
  }
}
