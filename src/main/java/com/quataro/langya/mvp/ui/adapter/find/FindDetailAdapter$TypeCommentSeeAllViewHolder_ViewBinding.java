/*
 * Binds the "see all comments" text view of a TypeCommentSeeAllViewHolder from its item view and
 * clears it on unbind. The adapter later sets the total-count text and the click listener on this
 * view.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class FindDetailAdapter$TypeCommentSeeAllViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeCommentSeeAllViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeCommentSeeAllViewHolder_ViewBinding(
      FindDetailAdapter.TypeCommentSeeAllViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a TextView.
    target.btn_see_all_comment = Utils.findRequiredViewAsType(source, R.id.btn_see_all_comment, "field 'btn_see_all_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeCommentSeeAllViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_see_all_comment = null;
  }
}
