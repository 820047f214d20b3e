/*
 * Attaches HomeFragment's annotated fields to views in the given layout and routes clicks on the
 * nearby label and the search icon to its onClick. unbind undoes all of it. Lookups fail at once
 * if a required id is missing.
 */
package com.quataro.langya.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners; icon_search has no
   * fragment field, so iconSearchView is its only handle.
   */
  private View txtNearbyView;

  private View iconSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredView(source, R.id.linear, "field 'linear'");
    target.icon_screen = Utils.findRequiredViewAsType(source, R.id.icon_screen, "field 'icon_screen'", ImageView.class);
    // The nearby label is looked up once and used both as the fragment field and as the click
    // target.
    View view = Utils.findRequiredView(source, R.id.txt_nearby, "field 'txt_nearby' and method 'onClick'");
    target.txt_nearby = Utils.castView(view, R.id.txt_nearby, "field 'txt_nearby'", TextView.class);
    txtNearbyView = view;
    // The debouncing listener drops clicks that come too close together before calling the
    // fragment's onClick, which runs its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_gender = Utils.findRequiredViewAsType(source, R.id.cb_gender, "field 'cb_gender'", CheckBox.class);
    target.cb_show_online = Utils.findRequiredViewAsType(source, R.id.cb_show_online, "field 'cb_show_online'", CheckBox.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.icon_search, "method 'onClick'");
    iconSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.icon_screen = null;
    target.txt_nearby = null;
    target.cb_gender = null;
    target.cb_show_online = null;
    target.mViewPager = null;
    target.magicIndicator = null;

    txtNearbyView.setOnClickListener(null);
    txtNearbyView = null;
    iconSearchView.setOnClickListener(null);
    iconSearchView = null;
  }
}
