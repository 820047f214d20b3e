/*
 * Assigns each of CommentStoreView's annotated fields from its view tree, and sets them all back
 * to null on unbind. The one-argument constructor searches the view itself, so its layout must
 * already be inside it when binding runs. Fields are the only thing bound here; no click listeners
 * are set up.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class CommentStoreView_ViewBinding implements Unbinder {
  private CommentStoreView target;

  @UiThread
  public CommentStoreView_ViewBinding(CommentStoreView target) {
    // Uses the view as both target and source, so lookups search its own children.
    this(target, target);
  }

  @UiThread
  public CommentStoreView_ViewBinding(CommentStoreView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, which stops
    // binding at the first absent view.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvDakaNum = Utils.findRequiredViewAsType(source, R.id.tv_daka_num, "field 'tvDakaNum'", TextView.class);
    target.langStarView = Utils.findRequiredViewAsType(source, R.id.lang_star_view, "field 'langStarView'", LangStarView.class);
    // The divider fields are plain Views, so only their presence is checked, not their type.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.recyclerviewTag = Utils.findRequiredViewAsType(source, R.id.recyclerview_tag, "field 'recyclerviewTag'", RecyclerView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    target.etPeopleNum = Utils.findRequiredViewAsType(source, R.id.et_people_num, "field 'etPeopleNum'", EditText.class);
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'viewLine4'");
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line_5, "field 'viewLine5'");
    target.etAvg = Utils.findRequiredViewAsType(source, R.id.et_avg, "field 'etAvg'", EditText.class);
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line_6, "field 'viewLine6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentStoreView target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields, such as the calls in setStoreInfo or
    // setupRecyclerViews, meets null.
    target.tvStoreName = null;
    target.tvDakaNum = null;
    target.langStarView = null;
    target.viewLine1 = null;
    target.recyclerviewTag = null;
    target.viewLine2 = null;
    target.etComment = null;
    target.sqRecyclerview = null;
    target.viewLine3 = null;
    target.etPeopleNum = null;
    target.viewLine4 = null;
    target.etAmount = null;
    target.viewLine5 = null;
    target.etAvg = null;
    target.viewLine6 = null;
  }
}
