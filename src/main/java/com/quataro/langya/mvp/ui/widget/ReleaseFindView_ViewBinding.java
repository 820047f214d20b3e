/*
 * Connects ReleaseFindView's annotated fields to views in its own hierarchy and sends taps on the
 * about-store text and the delete icon to its onViewClicked, which switches on the view id. All
 * binding happens in the constructor. unbind clears the fields on the view, then detaches the two
 * click listeners, and may run only once. The two clickable views are held here as well, because
 * the view's own fields are nulled before the listeners are removed.
 */
package com.quataro.langya.mvp.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class ReleaseFindView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private ReleaseFindView target;

  private View viewAboutStore;

  private View viewDelete;

  @UiThread
  public ReleaseFindView_ViewBinding(ReleaseFindView target) {
    // The view itself is the search root, so its layout must already be inflated into it when this
    // runs.
    this(target, target);
  }

  @UiThread
  public ReleaseFindView_ViewBinding(final ReleaseFindView target, View source) {
    this.target = target;

    // Holds each clickable view while it is cast, stored for unbind and given its listener.
    View view;
    // Throws if an id is absent or the found view is not of the requested class; the quoted text
    // only names the field in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    // viewLine2 and viewLine3 are plain Views, so they are looked up without a type check.
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    view = Utils.findRequiredView(source, R.id.tv_about_store, "field 'tvAboutStore' and method 'onViewClicked'");
    target.tvAboutStore = Utils.castView(view, R.id.tv_about_store, "field 'tvAboutStore'", TextView.class);
    viewAboutStore = view;
    // Debounced, so a second tap that arrives before the listener re-enables itself is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    target.ivBusinessResourcePath = Utils.findRequiredViewAsType(source, R.id.iv_business_resource_path, "field 'ivBusinessResourcePath'", ImageView.class);
    target.tv_select_new = Utils.findRequiredViewAsType(source, R.id.tv_select_new, "field 'tv_select_new'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvDakaNum = Utils.findRequiredViewAsType(source, R.id.tv_daka_num, "field 'tvDakaNum'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.constraintLayoutStore = Utils.findRequiredViewAsType(source, R.id.constraintLayout_store, "field 'constraintLayoutStore'", ConstraintLayout.class);
    target.langStarView = Utils.findRequiredViewAsType(source, R.id.lang_star_view, "field 'langStarView'", LangStarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFindView target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.tvContentNum = null;
    target.sqRecyclerview = null;
    target.viewLine2 = null;
    target.tvAboutStore = null;
    target.viewLine3 = null;
    target.ivBusinessResourcePath = null;
    target.tv_select_new = null;
    target.tvStoreName = null;
    target.tvDakaNum = null;
    target.tvDistance = null;
    target.ivDelete = null;
    target.constraintLayoutStore = null;
    target.langStarView = null;

    // The listeners capture the view, so removing them stops clicks from reaching it after unbind.
    viewAboutStore.setOnClickListener(null);
    viewAboutStore = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
