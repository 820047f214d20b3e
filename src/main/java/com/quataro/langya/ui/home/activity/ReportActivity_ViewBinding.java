/*
 * Looks up ReportActivity's title, the six cb_ views, the content field, the image list and the
 * size text by id into its fields. It sends clicks on eight views (rows ll_01 to ll_06, deter_btn
 * and iv_back) to a single onClick. That onClick receives the clicked view, so it has to tell them
 * apart by id. unbind nulls the fields, removes the listeners and may run only once.
 */
package com.quataro.langya.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

/**
 * Binds ReportActivity's views and clicks, written by hand in ButterKnife's generated form.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * The eight clicked views are held only so that unbind can remove their listeners; the cb_ views
   * get no listener from this class.
   */
  private View ll01View;

  private View ll02View;

  private View ll03View;

  private View ll04View;

  private View ll05View;

  private View ll06View;

  private View deterBtnView;

  private View ivBackView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // cb_01 to cb_06 are bound as TextView, so any TextView subclass in the layout fits; each
    // lookup throws if its id is missing or the type differs.
    target.cb_01 = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'cb_01'", TextView.class);
    target.cb_02 = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'cb_02'", TextView.class);
    target.cb_03 = Utils.findRequiredViewAsType(source, R.id.cb_03, "field 'cb_03'", TextView.class);
    target.cb_04 = Utils.findRequiredViewAsType(source, R.id.cb_04, "field 'cb_04'", TextView.class);
    target.cb_05 = Utils.findRequiredViewAsType(source, R.id.cb_05, "field 'cb_05'", TextView.class);
    target.cb_06 = Utils.findRequiredViewAsType(source, R.id.cb_06, "field 'cb_06'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
    // The description string appears only in the exception that is thrown when ll_01 is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_01, "method 'onClick'");
    ll01View = view;
    // Each listener calls target, which the anonymous class captures, so the listener keeps the
    // activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_02, "method 'onClick'");
    ll02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_03, "method 'onClick'");
    ll03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_04, "method 'onClick'");
    ll04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_05, "method 'onClick'");
    ll05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_06, "method 'onClick'");
    ll06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // deter_btn and iv_back go to the same onClick as the six rows.
    view = Utils.findRequiredView(source, R.id.deter_btn, "method 'onClick'");
    deterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the bound views.
    target.txt_title = null;
    target.cb_01 = null;
    target.cb_02 = null;
    target.cb_03 = null;
    target.cb_04 = null;
    target.cb_05 = null;
    target.cb_06 = null;
    target.etContent = null;
    target.image_recycler = null;
    target.txt_size = null;

    // Each listener is removed before its field is dropped, because that field is the only handle
    // this class has on the view.
    ll01View.setOnClickListener(null);
    ll01View = null;
    ll02View.setOnClickListener(null);
    ll02View = null;
    ll03View.setOnClickListener(null);
    ll03View = null;
    ll04View.setOnClickListener(null);
    ll04View = null;
    ll05View.setOnClickListener(null);
    ll05View = null;
    ll06View.setOnClickListener(null);
    ll06View = null;
    deterBtnView.setOnClickListener(null);
    deterBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
