/*
 * Binds SquareFragment's tab indicator, pager and two image buttons from the root view the caller
 * passes, and sends taps on both buttons to the same onViewClicked, which must tell them apart by
 * the view it receives. There is no decor-view constructor here, so the fragment supplies its
 * inflated root. unbind nulls the four fields and removes both listeners.
 */
package com.quataro.langya.ui.square;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SquareFragment's views and clicks, written by hand in ButterKnife's generated form.
 */
public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  private View ivPublicView;

  private View ivFilterView;

  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Each button is held twice: cast to ImageView on the fragment, and as a plain View here, so
    // unbind can still reach it after the fragment's field is nulled.
    view = Utils.findRequiredView(source, R.id.iv_public, "field 'ivPublic' and method 'onViewClicked'");
    // castView throws if the view under this id is not an ImageView.
    target.ivPublic = Utils.castView(view, R.id.iv_public, "field 'ivPublic'", ImageView.class);
    ivPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.ivPublic = null;
    target.ivFilter = null;

    // Both listeners capture the fragment, so they are removed to keep the views from holding it.
    ivPublicView.setOnClickListener(null);
    ivPublicView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
