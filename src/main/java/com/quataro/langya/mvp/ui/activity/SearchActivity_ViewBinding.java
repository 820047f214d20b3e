/*
 * Connects SearchActivity to its search box and result list, and wires the toolbar's right button
 * to onViewClicked(). The constructor assigns the fields and attaches a debounced listener; unbind
 * clears them and may run only once.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ClearEditText;

@SuppressWarnings("all")
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for this
   * view.
   */
  private View viewToolbarRight;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity) {
    // The decor view root means the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    activity.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, because only one view is bound to it.
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity activity = this.activity;
    // A second unbind call throws, because the activity reference is already cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.etSearch = null;
    activity.sqRecyclerview = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
  }
}
