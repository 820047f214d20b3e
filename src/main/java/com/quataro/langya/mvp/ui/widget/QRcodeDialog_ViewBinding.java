/*
 * Looks up seven child views of a QR code dialog, stores them in the dialog's fields, and sends
 * clicks on four of them to the dialog's single onViewClicked handler, which tells them apart by
 * the view it receives. The constructor does all the binding at once, and unbind reverses it
 * exactly once. The four clickable views are also kept in fields here. This lets unbind remove
 * their listeners after the dialog's own references have been cleared.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class QRcodeDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and a later unbind uses that null to detect
   * that it already ran.
   */
  private QRcodeDialog target;

  private View viewShareWechat;

  private View viewQrcodeSaveImg;

  private View viewShareWechatGroup;

  private View viewClose;

  @UiThread
  public QRcodeDialog_ViewBinding(QRcodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeDialog_ViewBinding(final QRcodeDialog target, View source) {
    this.target = target;

    // Reused holder for each clickable view: it is found once, cast into the dialog field, kept
    // for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text only names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivQrcodeImg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_img, "field 'ivQrcodeImg'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onViewClicked'");
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    viewShareWechat = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread post, so a very fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode_save_img, "field 'tvQrcodeSaveImg' and method 'onViewClicked'");
    target.tvQrcodeSaveImg = Utils.castView(view, R.id.tv_qrcode_save_img, "field 'tvQrcodeSaveImg'", TextView.class);
    viewQrcodeSaveImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat_group, "field 'tvShareWechatGroup' and method 'onViewClicked'");
    target.tvShareWechatGroup = Utils.castView(view, R.id.tv_share_wechat_group, "field 'tvShareWechatGroup'", TextView.class);
    viewShareWechatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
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
    // Clearing target before anything else makes any later unbind throw instead of running a
    // second time.
    QRcodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivQrcodeImg = null;
    target.tvTip = null;
    target.tvShareWechat = null;
    target.tvQrcodeSaveImg = null;
    target.tvShareWechatGroup = null;
    target.ivClose = null;

    // The anonymous listeners capture the dialog, so removing them stops clicks from reaching it
    // after unbind.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewQrcodeSaveImg.setOnClickListener(null);
    viewQrcodeSaveImg = null;
    viewShareWechatGroup.setOnClickListener(null);
    viewShareWechatGroup = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
