/*
 * Fills a TypeContentViewHolder's title and body text views from its item view, and nulls both
 * fields on unbind. bindContent then decides which text goes where and whether the body stays
 * visible.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class FindDetailAdapter$TypeContentViewHolder_ViewBinding implements Unbinder {
  private FindDetailAdapter.TypeContentViewHolder target;

  @UiThread
  public FindDetailAdapter$TypeContentViewHolder_ViewBinding(
      FindDetailAdapter.TypeContentViewHolder target, View source) {
    this.target = target;

    // These ids also appear in other holders; each lookup searches only this row's own item view.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailAdapter.TypeContentViewHolder target = this.target;
    // unbind is single-use: the field is nulled below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
  }
}
