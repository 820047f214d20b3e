package com.quataro.langya.mvp.ui.activity.daka;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The check-in success page, opened by its route with the check-in's id as a store's check-in
 * does: it shows the store and its counts and offers the group's QR code, which it saves to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class DakaSuccessActivityTest {

    private DakaSuccessActivity open(String signInId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/app/squrabdakaarouter/dakasuccess")
                .withString("sign_in_id", signInId)
                .navigation(app);
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DakaSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DakaSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteOpensThePageForTheCheckInAndItsGroupCodeIsSavedToTheAlbum() {
        LocalServer.start();
        DakaSuccessActivity page = open("42");

        assertEquals("42", page.getSignInId());
        assertEquals("打卡成功", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        page.findViewById(R.id.sll_share_wechat).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode_img);
        // The code's picture comes from the app's server (the replacement's placeholder).
        LocalServer.await("the QR code's picture", () -> code.getDrawable() != null);

        // 保存到相册 puts the loaded code into the phone's album.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The single-click guard keeps its last click across tests, on a clock each test restarts:
        // tapped until a tap counts, which saves and closes the dialog.
        LocalServer.await("a counted tap on 保存到相册", () -> {
            dialog.findViewById(R.id.tv_qrcode_save_img).performClick();
            return !dialog.isShowing();
        });
        shadowOf(getMainLooper()).idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        try (Cursor album = page.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, album.getCount());
        }
    }

    @Test
    public void theUsersOwnCountIsShownOnlyWhenAboveZero() {
        DakaSuccessActivity page = open("7");
        TextView count = page.findViewById(R.id.tv_daka_num);
        DakaSuccessDetailBean detail = new DakaSuccessDetailBean();
        DakaSuccessDetailBean.BusinessBean store = new DakaSuccessDetailBean.BusinessBean();
        store.setName("山城小面");
        detail.setBusiness(store);
        detail.setTotal(12);

        page.showDakaDetail(detail);
        assertEquals("山城小面", ((TextView) page.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("已有12人打卡", count.getText().toString());

        detail.setSign_in_num(3);
        page.showDakaDetail(detail);
        assertEquals("已有12人打卡（已打卡3次）", count.getText().toString());
    }
}
