/*
 * Signs a phone number in, stores its token, and sets the app's location to the seeded store's
 * coordinates. It then opens store "1"'s detail page by its route and taps the check-in. The id
 * extra of the started success page is the check-in's id, and the rest of the test follows that
 * check-in. It is looked for on the me tab's records page, attached to the same activity, and on
 * the check-in map, whose map calls are shadowed by the class in @Config. It is then completed
 * again and cancelled over HTTP, and finally it must be gone from the user's check-in list.
 */
package com.quataro.langya.mvp.ui.activity.store;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.base.LangApplication;
import com.quataro.langya.mvp.ui.activity.AmapHistoryActivity;
import com.quataro.langya.mvp.ui.activity.RebuildStoreDetailActivity;
import com.quataro.langya.mvp.ui.activity.amap.AmapHistoryActivityTest;
import com.quataro.langya.mvp.ui.activity.daka.DakaSuccessActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.fragment.fragment.DakaRecordFragment;
import com.quataro.langya.mvp.ui.fragment.nav.NavMeFragment;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
 * The rebuilt store detail's check-in, signed in and at the store: the success page opens with
 * it, and it is among the user's check-ins on the me tab's records and on the check-in map;
 * completing it again is accepted, cancelling removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AmapHistoryActivityTest.ShadowAMap.class)
public class RebuildStoreDetailCheckInTest {

    @Test
    public void aCheckInAtTheStoreShowsInTheRecordsAndOnTheMap() {
        LocalServer.start();
        // A separate phone number is signed in, so the record list below holds only this test's
        // check-in.
        String token = LocalServer.loginOverHttp("13900000071");
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, token);
        // The user stands at the store (山城小面, seeded at 29.557159, 106.577051).
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(29.557159);
        here.setLongitude(106.577051);
        // Error code 0 marks the location fix as usable; the coordinates equal the store's, so the
        // check-in counts as at the store.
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
        // awaitStarted hands back the success page's intent, whose "sign_in_id" extra is used for
        // the HTTP calls at the end.
        String id = LocalServer.awaitStarted(page, DakaSuccessActivity.class).getStringExtra("sign_in_id");

        // The me tab's records (its second page) list it.
        NavMeFragment me = NavMeFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // The tab bar's first child holds the tabs, and index 1 is the records page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) me.getView().findViewById(R.id.ctl_tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView list = null;
        // The records list is taken from the last child DakaRecordFragment found; if none is
        // attached, list stays null and the wait below fails on it.
        for (Fragment child : me.getChildFragmentManager().getFragments()) {
            if (child instanceof DakaRecordFragment) {
                list = child.getView().findViewById(R.id.sq_recyclerview);
            }
        }
        RecyclerView records = list;
        // Both conditions must hold, because position 0 can be bound before its row layout holds
        // the name view.
        LocalServer.await("the record", () -> records.findViewHolderForAdapterPosition(0) != null
                && records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_store_name) != null);
        // Exactly one record is expected, since this phone number has no other check-ins.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("山城小面", ((TextView) records.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_store_name)).getText().toString());

        // The check-in map shows it.
        ARouter.getInstance().build("/app/squrabmainarouter/amaphistory").navigation(page);
        AmapHistoryActivity map = Robolectric.buildActivity(AmapHistoryActivity.class,
                LocalServer.awaitStarted(page, AmapHistoryActivity.class)).setup().get();
        // The map's rendered markers are read through the map test's shown helper and compared as
        // a list of store names.
        LocalServer.await("the map's check-in", () -> "[山城小面]".equals(AmapHistoryActivityTest.shown(map).toString()));

        // Completing a check-in that already exists must still be answered with code 200.
        assertTrue(call("PUT", "sign/complete/" + id, token).contains("\"code\":200"));
        call("DELETE", "sign/cancel/" + id, token);
        // The trailing comma stops an id such as 1 from matching a listed 12.
        assertFalse(call("GET", "user/sign/list", token).contains("\"id\":" + id + ","));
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
            // Every path is sent under b/api/ with the token as the raw Authorization header.
            HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start().url() + "b/api/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", token);
            // For a status of 400 or above the body is read from the error stream, because
            // HttpURLConnection's getInputStream throws for those codes.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops once read returns -1 at the end of the body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8, so the Chinese texts in the answers match the test's
            // strings.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
