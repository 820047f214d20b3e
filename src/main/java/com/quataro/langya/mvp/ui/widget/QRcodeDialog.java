/*
 * Shows a QR code image with a save action, a close action and two share actions. A click on one
 * of the four views enters onViewClicked, which wraps it in an AspectJ join point and passes it to
 * aroundSingleClick. handleClick runs only when ClickUtils.isFastClick() returns false, so rapid
 * repeat taps are dropped. handleClick passes the save and share actions to an optional
 * QRcodeListener, and it dismisses the dialog on save and on close. Callers can fill the image
 * through getQrCodeImage() once the views are bound.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;
import com.quataro.uilibs.view.BaseCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QRcodeDialog extends BaseCustomDialog {
    @BindView(R.id.iv_qrcode_img)
    ImageView ivQrcodeImg;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_qrcode_save_img)
    TextView tvQrcodeSaveImg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_wechat_group)
    TextView tvShareWechatGroup;
    /**
     * Optional; each action checks it for null, so without a listener save still closes the dialog
     * and the share actions do nothing.
     */
    private QRcodeListener listener;

    public QRcodeDialog(Context context) {
        super(context);
    }

    public QRcodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QRcodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_for_qrcode_dialog;
    }

    public void setListener(QRcodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupViews() {
    }

    static {
        // Sets the static joinPoint at class initialisation, before any click; the field below has
        // no initializer, so this value is not overwritten.
        createJoinPoints();
    }

    /**
     * Returns null until the views are bound.
     */
    public ImageView getQrCodeImage() {
        return ivQrcodeImg;
    }

    @OnClick({R.id.tv_qrcode_save_img, R.id.iv_close, R.id.tv_share_wechat, R.id.tv_share_wechat_group})
    @SingleClick
    public void onViewClicked(View view) {
        // Each click gets a new join point that combines the shared static part with this dialog
        // and the clicked view.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundSingleClick(this, view, clickJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint, null);
    }

    private static final void handleClick(QRcodeDialog qrCodeDialog, View view, JoinPoint joinPoint){
        switch (view.getId()) {
            // The listener gets the image view while the dialog is still showing; the dismissal
            // comes only after the callback returns.
            case R.id.tv_qrcode_save_img:
                if (null != qrCodeDialog.listener) qrCodeDialog.listener.onSaveImage(qrCodeDialog.ivQrcodeImg);
                //保存后继续关闭对话框
            case R.id.iv_close:
                qrCodeDialog.dismiss();
                break;

            // The share actions leave the dialog open.
            case R.id.tv_share_wechat:
                if (null != qrCodeDialog.listener) qrCodeDialog.listener.onShareWechat();
                break;

            case R.id.tv_share_wechat_group:
                if (null != qrCodeDialog.listener) qrCodeDialog.listener.onShareWechatGroup();
                break;
            // Any other id does nothing.
            default:
                break;
        }

    }

    //防重复点击：仅在非快速点击时执行点击逻辑
    private static final Object aroundSingleClick(QRcodeDialog qrCodeDialog, View view,JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Only a tap for which ClickUtils.isFastClick() returns false reaches handleClick; a
        // rejected tap is only logged.
        if (!ClickUtils.isFastClick()){
            timber.log.Timber.d("单次点击", new Object[0]);
            handleClick(qrCodeDialog,view,proceedingJoinPoint);
            return null;
        }else {
            timber.log.Timber.d("单次点击", new Object[0]);
        }
        return new Object();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void createJoinPoints() {
        Factory aspectFactory;
        // Describes the execution of this class's public void onViewClicked(View view) and is
        // reused for every click.
        joinPoint = (aspectFactory = new Factory("QRcodeDialog.java", QRcodeDialog.class)).makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onViewClicked", "com.quataro.langya.mvp.ui.widget.QRcodeDialog", "android.view.View", "view", "", "void"), 63);
    }

    public interface QRcodeListener {
        /**
         * Receives the QR image view while the dialog is still open.
         */
        void onSaveImage(ImageView ivQrcodeImg);

        void onShareWechat();

        void onShareWechatGroup();
    }
}
