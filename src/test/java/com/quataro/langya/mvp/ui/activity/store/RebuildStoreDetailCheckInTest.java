package com.quataro.langya.mvp.ui.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.base.LangApplication;
import com.quataro.langya.mvp.ui.activity.RebuildStoreDetailActivity;
import com.quataro.langya.mvp.ui.activity.daka.DakaSuccessActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rebuilt store detail's check-in, signed in and at the store: the server starts a pending
 * check-in and the success page opens with it; once completed it is among the user's check-ins,
 * and a cancelled one never is.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildStoreDetailCheckInTest {

    @Test
    public void aCheckInAtTheStoreIsListedOnceCompleted() {
        LocalServer.start();
        String token = LocalServer.loginOverHttp("13900000071");
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, token);
        // The user stands at the store (山城小面, seeded at 29.557159, 106.577051).
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(29.557159);
        here.setLongitude(106.577051);
        here.setErrorCode(0);
        LangApplication.setLocation(here);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                .withString("store_id", "1").navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        RebuildStoreDetailActivity page = Robolectric.buildActivity(RebuildStoreDetailActivity.class, next).setup().get();
        LocalServer.await("the store", () -> "山城小面".equals(
                ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString()));

        click(page.findViewById(R.id.tv_to_daka));
        String id = LocalServer.awaitStarted(page, DakaSuccessActivity.class).getStringExtra("sign_in_id");
        assertFalse("pending", call("GET", "user/sign/list", token).contains("\"id\":" + id + ","));

        call("PUT", "sign/complete/" + id, token);
        assertTrue(call("GET", "user/sign/list", token).contains("\"id\":" + id + ","));
        assertTrue(call("DELETE", "sign/cancel/" + id, token).contains("\"code\":40001"));
    }

    /** See RebuildStoreDetailActivityTest.click: lets ButterKnife's click through. */
    private static void click(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** One request to generation B's API as the app sends it; the answer's body. */
    private static String call(String method, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start().url() + "b/api/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", token);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
