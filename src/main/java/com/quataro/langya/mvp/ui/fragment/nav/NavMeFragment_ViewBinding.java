/*
 * Connects NavMeFragment to its inflated layout. The constructor copies six required views into
 * the fragment's fields and gives four clickable views a debouncing listener that forwards the
 * tapped view to onViewClicked, which switches on its id. Each clickable view is also kept in a
 * field here so that unbind can detach its listener. unbind clears the fragment's fields and these
 * listeners, and may only be called once.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quataro.langya.R;

public class NavMeFragment_ViewBinding implements Unbinder {
  private NavMeFragment target;

  private View toolbarRightView;

  private View avatarView;

  private View userInfoView;

  private View submitView;

  @UiThread
  public NavMeFragment_ViewBinding(final NavMeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message.
    target.iv_head_image_url = Utils.findRequiredViewAsType(source, R.id.iv_head_image_url, "field 'iv_head_image_url'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_age_group = Utils.findRequiredViewAsType(source, R.id.tv_age_group, "field 'tv_age_group'", TextView.class);
    target.tv_xingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tv_xingzuo'", TextView.class);
    target.ctlTablayout = Utils.findRequiredViewAsType(source, R.id.ctl_tablayout, "field 'ctlTablayout'", CommonTabLayout.class);
    // The same local view variable is reused for each clickable view; unbind later uses the copy
    // saved in a field.
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "method 'onViewClicked'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so that the single handler can tell the four sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sll_avatar, "method 'onViewClicked'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_user_info, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavMeFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_image_url = null;
    target.tvName = null;
    target.tv_phone = null;
    target.tv_age_group = null;
    target.tv_xingzuo = null;
    target.ctlTablayout = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the fragment.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
