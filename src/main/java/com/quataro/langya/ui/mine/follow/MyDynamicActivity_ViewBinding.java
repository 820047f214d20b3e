/*
 * Connects MyDynamicActivity's right-hand text, title, list and refresh layout to its layout, and
 * sends taps on img_left to the activity's onClick. The constructor does all lookups, any of which
 * throws when an id is missing or the class differs. unbind nulls those four fields and detaches
 * the click listener, after which they must not be used.
 */
package com.quataro.langya.ui.mine.follow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and the back-button click of MyDynamicActivity, in ButterKnife's generated form.
 */
public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  private View viewImgLeft;

  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    // Uses the decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.txt_right = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txt_right'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    // Kept here because the activity has no field for this view, and unbind needs it to remove the
    // listener.
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDynamicActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_right = null;
    target.txt_title = null;
    target.recyclerView = null;
    target.srlRefresh = null;

    // The listener refers to the activity, so it is removed to avoid holding the activity through
    // the view.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
  }
}
