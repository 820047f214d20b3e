/*
 * Binds the views of an InformationFragment layout into the fragment's fields, sends clicks on two
 * of them to the fragment's onClick, and undoes both in unbind. The constructor does every lookup
 * at once, and each required lookup throws if its id is missing from the source view. unbind may
 * run only once. After it, the fragment's fields are null and neither clickable view holds a
 * listener.
 */
package com.quataro.langya.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Holds the WeChat button so unbind can remove its click listener after the fragment's own field
   * has been nulled.
   */
  private View view7f090463;

  /**
   * Holds the copy view, which has a click handler but no field in the fragment, so this reference
   * is the only way unbind can reach it.
   */
  private View view7f090425;

  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", TextView.class);
    target.txt_wechat_id = Utils.findRequiredViewAsType(source, R.id.txt_wechat_id, "field 'txt_wechat_id'", TextView.class);
    // The button is both bound to a field and given a listener, so it is found once as a plain
    // View and then cast separately.
    view = Utils.findRequiredView(source, R.id.txt_wechat_btn, "field 'txt_wechat_btn' and method 'onClick'");
    target.txt_wechat_btn = Utils.castView(view, R.id.txt_wechat_btn, "field 'txt_wechat_btn'", TextView.class);
    view7f090463 = view;
    // The debouncing listener drops taps that arrive too soon after an earlier one, then forwards
    // the rest to the fragment's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_height = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'txt_height'", TextView.class);
    target.txt_weight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'txt_weight'", TextView.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", TextView.class);
    target.txt_program = Utils.findRequiredViewAsType(source, R.id.txt_program, "field 'txt_program'", TextView.class);
    target.txt_expect = Utils.findRequiredViewAsType(source, R.id.txt_expect, "field 'txt_expect'", TextView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_photo_recycler_view, "field 'photoRecyclerView'", RecyclerView.class);
    target.photoNumberTextView = Utils.findRequiredViewAsType(source, R.id.homepage_photo_number, "field 'photoNumberTextView'", TextView.class);
    target.photoTitleLayout = Utils.findRequiredViewAsType(source, R.id.homepage_photo_title_layout, "field 'photoTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_copy, "method 'onClick'");
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // A second unbind fails here rather than nulling fields of a fragment that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_id = null;
    target.txt_wechat_id = null;
    target.txt_wechat_btn = null;
    target.txt_height = null;
    target.txt_weight = null;
    target.txt_city = null;
    target.txt_program = null;
    target.txt_expect = null;
    target.photoRecyclerView = null;
    target.photoNumberTextView = null;
    target.photoTitleLayout = null;

    // Listeners are detached so the views stop holding callbacks that reach the released fragment.
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
  }
}
