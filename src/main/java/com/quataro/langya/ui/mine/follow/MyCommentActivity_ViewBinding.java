/*
 * Connects MyCommentActivity's list, refresh layout, empty-state container and title to its layout
 * and routes the back button to the activity's onClick. Every lookup happens in the constructor,
 * and unbind nulls the same fields and removes the listener. Each lookup throws when its id is
 * missing from the layout or the view has another class.
 */
package com.quataro.langya.ui.mine.follow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and the back-button click of MyCommentActivity, in ButterKnife's generated form.
 */
public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View viewTvBack;

  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // Reads views from the decor view, which holds them only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.txt_titel = Utils.findRequiredViewAsType(source, R.id.txt_titel, "field 'txt_titel'", TextView.class);
    // The back view is not stored on the activity, only here, so unbind can still reach it to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // Throws on a repeated unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlRefresh = null;
    target.ll_no_data = null;
    target.txt_titel = null;

    // Dropping the listener releases the activity that the anonymous class holds.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
