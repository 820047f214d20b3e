/*
 * Shows the page that follows a successful Daka. The presenter passes a DakaSuccessDetailBean to
 * showDakaDetail, which fills in the store name, the count line and the first store image. The
 * sign_in_id taken from the launch intent reaches the presenter through getSignInId and is also
 * forwarded to the comment page. The share button builds one QRcodeDialog the first time it is
 * needed, and that dialog's callbacks send the presenter to share or save the QR image.
 * getRxPermissions, getWxApi and getContext expose the injected helpers and this activity through
 * the View contract.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;
import com.quataro.langya.di.component.DaggerDakaSuccessComponent;
import com.quataro.langya.mvp.contract.DakaSuccessContract;
import com.quataro.langya.mvp.presenter.DakaSuccessPresenter;
import com.quataro.langya.mvp.ui.widget.QRcodeDialog;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * 打卡成功页面
 */
@Route(path = "/app/squrabdakaarouter/dakasuccess")
public class DakaSuccessActivity extends HBaseActivity<DakaSuccessPresenter> implements DakaSuccessContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_daka_num)
    TextView tv_daka_num;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * Set by ARouter's injector from the "sign_in_id" intent extra. The presenter reads it through
     * getSignInId, and the comment button passes it on.
     */
    @Autowired
    String sign_in_id;

    /**
     * Provided by the Dagger component built in setupActivityComponent, so these stay null until
     * that method has run.
     */
    @Inject
    RxPermissions rxPermissions;
    @Inject
    IWXAPI wxApi;

    /**
     * Created by getQrcodeDialog on first use and kept afterwards, so the QR code is loaded only
     * once per activity.
     */
    private QRcodeDialog qrcodeDialog;

    /**
     * Applies the status bar style here, with dark icons and content not fitted to the system
     * windows, and then returns false.
     */
    @Override
    protected boolean isImmersionEnabled() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true).init();
        return false;
    }

    /**
     * Draws the view into an ARGB_8888 bitmap at its current size, halves both sides, and saves
     * the result under a 14-digit yyyyMMddHHmmss timestamp plus ".JPEG". For example, a 1080x1920
     * view becomes a 540x960 image. A view with zero width or height makes Bitmap.createBitmap
     * throw.
     */
    public void SaveBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays the view out at the origin with its own size, so drawing starts at the bitmap's
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        Matrix m = new Matrix();
        m.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        String sdcardPath = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        saveBitmapToGallery(resizeBmp, sdcardPath + ".JPEG");
    }

    /**
     * The first call creates the dialog, starts QR loading into its image and attaches the
     * listener. Later calls return that same instance.
     */
    protected QRcodeDialog getQrcodeDialog() {
        if (qrcodeDialog == null) {
            qrcodeDialog = new QRcodeDialog(mActivity);
            mPresenter.loadQrCode(qrcodeDialog.getQrCodeImage());
            qrcodeDialog.setListener(new QRcodeDialog.QRcodeListener() {
                @Override
                public void onShareWechat() {
                    // WXSceneSession sends to a single chat, while onShareWechatGroup below uses
                    // WXSceneTimeline.
                    mPresenter.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                }

                @Override
                public void onSaveImage(ImageView qrCodeImage) {
                    mPresenter.saveImageToAlbum(qrCodeImage);
                }

                @Override
                public void onShareWechatGroup() {
                    mPresenter.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                }
            });
        }
        return qrcodeDialog;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Writes the bitmap as a quality-90 JPEG to a DCIM path on external storage, inserts it into
     * MediaStore, and broadcasts a media scan for that path.
     */
    public void saveBitmapToGallery(Bitmap bmp, String imageName) {
        String path = "";
        // Build.BRAND is compared exactly and case-sensitively with one brand string. Devices that
        // match get the DCIM/Camera subfolder, and all others get DCIM itself.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + imageName;
        }
        File file = new File(path);
        // Any file with the same name is deleted first, so two saves within the same second leave
        // only the later image.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Flushing, closing and the MediaStore insert happen only when compress returns true.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();

                MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), imageName, null);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including when an exception is thrown before the
            // success branch.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + path);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with the app component and this activity as the View, then
        // injects rxPermissions and wxApi.
        DaggerDakaSuccessComponent.builder().appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    @Override
    public void showDakaDetail(DakaSuccessDetailBean dakaDetai) {
        // A null bean changes nothing. A null business skips both the store name and the image.
        if (dakaDetai != null) {
            if (dakaDetai.getBusiness() != null) {
                tvStoreName.setText(dakaDetai.getBusiness().getName());
            }
            String sign_in_text = "已有%s人打卡";
            // The longer format is used only when this user's count is positive. With total 120
            // and sign_in_num 3 the text reads "已有120人打卡（已打卡3次）", while with sign_in_num 0 it
            // reads "已有120人打卡".
            if (dakaDetai.getSign_in_num()>0){
                sign_in_text = "已有%s人打卡（已打卡%s次）";
                tv_daka_num.setText(String.format(sign_in_text, dakaDetai.getTotal(),dakaDetai.getSign_in_num()));
            } else {
                tv_daka_num.setText(String.format(sign_in_text, dakaDetai.getTotal()));
            }
            // Loads only the first resource's path, and only when the resource list exists and is
            // not empty.
            if (dakaDetai.getBusiness()!=null&&dakaDetai.getBusiness().getResource() != null && dakaDetai.getBusiness().getResource().size() > 0) {
                mPresenter.loadImage(ivImage, dakaDetai.getBusiness().getResource().get(0).getPath());
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_daka_success;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * These contract getters return the injected fields as they are, so they give null if called
     * before setupActivityComponent.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Tells the user in a snackbar that storage permission was not granted and the image was not
     * saved.
     */
    @Override
    public void onPermissionDenied() {
        showMessage("未获得手机存储权限，图片未保存");
    }

    @Override
    public String getSignInId() {
        return sign_in_id;
    }

    @SingleClick
    @OnClick({R.id.fl_toolbar_left, R.id.sll_comment,R.id.sll_share_wechat})
    public void onViewClicked(View view) {
        // Back closes the page, share opens the cached QR dialog, and comment routes to the
        // comment-store page with this page's sign_in_id.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            case R.id.sll_share_wechat:
                    getQrcodeDialog().show();
                break;
            case R.id.sll_comment:
                ARouter.getInstance().build("/app/squrabdakaarouter/commentstore")
                        .withString("sign_in_id",sign_in_id)
                        .navigation(mActivity);
                break;
            default:
                break;
        }
    }
}
