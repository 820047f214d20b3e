/*
 * Looks up HomeSearchActivity's views by id and writes them into its fields, then routes clicks on
 * the delete button, the cancel text and the back view to the activity's onClick. unbind undoes
 * both and may run only once.
 */
package com.quataro.langya.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

/**
 * Binds HomeSearchActivity's views and clicks, written by hand in ButterKnife's generated form.
 */
public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * The clicked views are kept here only so that unbind can detach their listeners.
   */
  private View imageDeleteBtnView;

  private View txtCancelView;

  private View backView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    // image_delete_btn is both a field and a click target, so it is found once untyped and then
    // cast; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.image_delete_btn, "field 'image_delete' and method 'onClick'");
    target.image_delete = Utils.castView(view, R.id.image_delete_btn, "field 'image_delete'", ImageView.class);
    imageDeleteBtnView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id iv_no_result is stored as txt_search_results and must be a LinearLayout, or
    // the lookup throws.
    target.txt_search_results = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'txt_search_results'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.recyclerView = null;
    target.edit_search = null;
    target.image_delete = null;
    target.txt_search_results = null;

    imageDeleteBtnView.setOnClickListener(null);
    imageDeleteBtnView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
