/*
 * Connects a LangStarView to its five star images. Each image is looked up by id, stored in the
 * target's field and given a click listener that calls the target's onViewClicked(View). unbind()
 * clears those fields and listeners once; calling it again throws.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class LangStarView_ViewBinding implements Unbinder {

  private LangStarView target;

  /**
   * Kept apart from the target's fields so unbind() can still remove the listeners after it has
   * nulled those fields.
   */
  private View viewIvImage1;

  private View viewIvImage2;

  private View viewIvImage3;

  private View viewIvImage4;

  private View viewIvImage5;

  @UiThread
  public LangStarView_ViewBinding(LangStarView target) {
    // The star view is its own layout root, so it is also used as the source for lookups.
    this(target, target);
  }

  @UiThread
  public LangStarView_ViewBinding(final LangStarView target, View source) {
    this.target = target;

    View view;
    // Throws if iv_image_1 is missing from source or is not an ImageView, so all five ids must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_image_1, "field 'ivImage1' and method 'onViewClicked'");
    target.ivImage1 = Utils.castView(view, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    viewIvImage1 = view;
    // The debouncing listener is a first filter on repeated taps; onViewClicked then applies its
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    viewIvImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    viewIvImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4, "field 'ivImage4' and method 'onViewClicked'");
    target.ivImage4 = Utils.castView(view, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    viewIvImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_5, "field 'ivImage5' and method 'onViewClicked'");
    target.ivImage5 = Utils.castView(view, R.id.iv_image_5, "field 'ivImage5'", ImageView.class);
    viewIvImage5 = view;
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
    LangStarView target = this.target;
    // A cleared binding has no target, so a second unbind fails here before any view field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;

    // Each listener captured target, so it is removed to keep later taps from calling
    // onViewClicked on an unbound view.
    viewIvImage1.setOnClickListener(null);
    viewIvImage1 = null;
    viewIvImage2.setOnClickListener(null);
    viewIvImage2 = null;
    viewIvImage3.setOnClickListener(null);
    viewIvImage3 = null;
    viewIvImage4.setOnClickListener(null);
    viewIvImage4 = null;
    viewIvImage5.setOnClickListener(null);
    viewIvImage5 = null;
  }
}
