/*
 * Binds FindSearchAboutStoreActivity's search box and list by id and makes the right toolbar text
 * call onViewClicked() through a debounced listener. unbind clears both fields and that listener,
 * and it may run only once.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ClearEditText;

public class FindSearchAboutStoreActivity_ViewBinding implements Unbinder {
  private FindSearchAboutStoreActivity target;

  private View tvToolbarRightView;

  @UiThread
  public FindSearchAboutStoreActivity_ViewBinding(FindSearchAboutStoreActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSearchAboutStoreActivity_ViewBinding(final FindSearchAboutStoreActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if et_search is missing or is not a ClearEditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    // tv_toolbar_right has no field and is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onViewClicked'");
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSearchAboutStoreActivity target = this.target;
    // A second call throws instead of dereferencing a listener view that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.sqRecyclerview = null;

    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
  }
}
