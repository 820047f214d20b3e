/*
 * Connects FindDetailActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that all forward to
 * the one onViewClicked(View) handler. The four clickable views are also kept here so that unbind
 * can detach their listeners later. unbind may run only once, and afterwards every bound field on
 * the activity is null.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class FindDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private FindDetailActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so that unbind can remove
   * their listeners. The two toolbar images are held only here.
   */
  private View ivToolbarLeftView;

  private View ivToolbarRightView;

  private View tvCommentView;

  private View tvLoveView;

  @UiThread
  public FindDetailActivity_ViewBinding(FindDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDetailActivity_ViewBinding(final FindDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // tv_love is both a field and a click target, so it is found once as a View, cast for the
    // field, and reused for the listener. If the id is missing or the type is wrong, the call
    // throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_love, "field 'tvLove' and method 'onViewClicked'");
    target.tvLove = Utils.castView(view, R.id.tv_love, "field 'tvLove'", TextView.class);
    tvLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Toolbar images only receive clicks; no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'onViewClicked'");
    ivToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'onViewClicked'");
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailActivity target = this.target;
    // A second unbind fails at once instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvCreateAt = null;
    target.sqRecyclerview = null;
    target.etComment = null;
    target.tvLove = null;
    target.tvComment = null;

    // Removing the listeners drops the anonymous classes, which capture the activity as target.
    tvLoveView.setOnClickListener(null);
    tvLoveView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivToolbarRightView.setOnClickListener(null);
    ivToolbarRightView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
  }
}
