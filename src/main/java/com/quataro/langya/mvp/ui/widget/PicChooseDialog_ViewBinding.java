/*
 * Connects a PicChooseDialog to its three buttons: each is found by id and saved in the dialog's
 * field, and its clicks go to onViewClicked(View). unbind() clears the fields and listeners and
 * throws if it runs twice.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class PicChooseDialog_ViewBinding implements Unbinder {

  private PicChooseDialog target;

  /**
   * Held for unbind(), which nulls the dialog's fields before it removes the listeners.
   */
  private View viewButtonTakePhoto;

  private View viewButtonChoicePhoto;

  private View viewButtonChoiceCancer;

  @UiThread
  public PicChooseDialog_ViewBinding(PicChooseDialog target) {
    // A dialog is not a view, so lookups start at its window's decor view; the content layout must
    // already be set there, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicChooseDialog_ViewBinding(final PicChooseDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if button_take_photo is absent or is not a TextView.
    view = Utils.findRequiredView(source, R.id.button_take_photo, "field 'buttonTakePhoto' and method 'onViewClicked'");
    target.buttonTakePhoto = Utils.castView(view, R.id.button_take_photo, "field 'buttonTakePhoto'", TextView.class);
    viewButtonTakePhoto = view;
    // Debounced so that a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_choice_photo, "field 'buttonChoicePhoto' and method 'onViewClicked'");
    target.buttonChoicePhoto = Utils.castView(view, R.id.button_choice_photo, "field 'buttonChoicePhoto'", TextView.class);
    viewButtonChoicePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_choice_cancer, "field 'buttonChoiceCancer' and method 'onViewClicked'");
    target.buttonChoiceCancer = Utils.castView(view, R.id.button_choice_cancer, "field 'buttonChoiceCancer'", TextView.class);
    viewButtonChoiceCancer = view;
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
    PicChooseDialog target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonTakePhoto = null;
    target.buttonChoicePhoto = null;
    target.buttonChoiceCancer = null;

    viewButtonTakePhoto.setOnClickListener(null);
    viewButtonTakePhoto = null;
    viewButtonChoicePhoto.setOnClickListener(null);
    viewButtonChoicePhoto = null;
    viewButtonChoiceCancer.setOnClickListener(null);
    viewButtonChoiceCancer = null;
  }
}
