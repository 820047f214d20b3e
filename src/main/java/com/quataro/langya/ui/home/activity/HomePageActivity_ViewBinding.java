/*
 * Attaches HomePageActivity's annotated fields to views in its layout, wires the like and
 * say-hello buttons to its onClick, and clears both in unbind. The one-argument constructor binds
 * against the window's decor view, so it must run after the activity's content view is set, or the
 * required lookups throw. unbind clears the target reference first, so a second call throws rather
 * than repeating the work.
 */
package com.quataro.langya.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quataro.langya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View txtLikeOtherView;

  private View txtSayHelloView;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // The window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source view or the view is of
    // another type, naming the field in the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // v_line is bound as a plain View, so no type check applies.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
    target.iv_head_override = Utils.findRequiredViewAsType(source, R.id.iv_head_override, "field 'iv_head_override'", ImageView.class);
    target.ll_toolbar_head = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_head, "field 'll_toolbar_head'", LinearLayout.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    target.txt_distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txt_distance'", TextView.class);
    target.tv_toolbar_nickname = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_nickname, "field 'tv_toolbar_nickname'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.iv_toolbar_head = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_head, "field 'iv_toolbar_head'", ImageView.class);
    target.iv_vips = Utils.findRequiredViewAsType(source, R.id.iv_vips, "field 'iv_vips'", ImageView.class);
    target.iv_is_true = Utils.findRequiredViewAsType(source, R.id.iv_is_true, "field 'iv_is_true'", ImageView.class);
    target.txt_online = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'txt_online'", TextView.class);
    // Field names and ids differ here: txt_label_one comes from txt_label_location, and below,
    // txt_label_two comes from txt_label_age and txt_label_three from txt_label_job.
    target.txt_label_one = Utils.findRequiredViewAsType(source, R.id.txt_label_location, "field 'txt_label_one'", TextView.class);
    target.iv_online_icon = Utils.findRequiredViewAsType(source, R.id.iv_online_icon, "field 'iv_online_icon'", ImageView.class);
    target.txt_label_two = Utils.findRequiredViewAsType(source, R.id.txt_label_age, "field 'txt_label_two'", TextView.class);
    target.txt_label_three = Utils.findRequiredViewAsType(source, R.id.txt_label_job, "field 'txt_label_three'", TextView.class);
    target.txt_signature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'txt_signature'", TextView.class);
    target.rl_personal_info = Utils.findRequiredViewAsType(source, R.id.rl_personal_info, "field 'rl_personal_info'", RelativeLayout.class);
    // The like button is found once, cast for the field, and given a debouncing listener that
    // forwards to the activity's onClick; say-hello below follows the same pattern.
    View view = Utils.findRequiredView(source, R.id.txt_like_other, "field 'txt_like_other' and method 'onClick'");
    target.txt_like_other = Utils.castView(view, R.id.txt_like_other, "field 'txt_like_other'", TextView.class);
    txtLikeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_say_hello, "field 'txt_say_hello' and method 'onClick'");
    target.txt_say_hello = Utils.castView(view, R.id.txt_say_hello, "field 'txt_say_hello'", TextView.class);
    txtSayHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main_appbar = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'main_appbar'", AppBarLayout.class);
    target.homepageToolbar = Utils.findRequiredViewAsType(source, R.id.homepageToolbar, "field 'homepageToolbar'", Toolbar.class);
    // mViewPager here is the older androidx ViewPager, not ViewPager2 as in HomeFragment.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no view references after unbinding.
    target.magicIndicator = null;
    target.iv_head = null;
    target.v_line = null;
    target.iv_head_img = null;
    target.iv_head_override = null;
    target.ll_toolbar_head = null;
    target.txt_nickname = null;
    target.txt_distance = null;
    target.tv_toolbar_nickname = null;
    target.iv_gender = null;
    target.iv_toolbar_head = null;
    target.iv_vips = null;
    target.iv_is_true = null;
    target.txt_online = null;
    target.txt_label_one = null;
    target.iv_online_icon = null;
    target.txt_label_two = null;
    target.txt_label_three = null;
    target.txt_signature = null;
    target.rl_personal_info = null;
    target.txt_like_other = null;
    target.txt_say_hello = null;
    target.main_appbar = null;
    target.homepageToolbar = null;
    target.mViewPager = null;

    // Listeners are removed from the views themselves, then the held references are dropped.
    txtLikeOtherView.setOnClickListener(null);
    txtLikeOtherView = null;
    txtSayHelloView.setOnClickListener(null);
    txtSayHelloView = null;
  }
}
