/*
 * Opens AmapHistoryActivity through its ARouter route from a LoginActivity, as the app navigates
 * to it, and checks what the screen holds against the in-process server's seed data. A test signs
 * a seeded phone in over HTTP and stores the token in LoginManager before opening. The screen
 * loads the check-ins asynchronously, so the tests wait on the private historyList the screen
 * keeps for its markers rather than on the map. Other tests cover the period popup, the redirect
 * to sign-in without a token and the permission request on resume.
 */
package com.quataro.langya.mvp.ui.activity.amap;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.quataro.langya.mvp.ui.activity.AmapHistoryActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's check-in map ("我的足迹"), opened by its route as the "me" screen opens it: it shows the
 * signed-in user's check-ins the server keeps, newest first, as markers on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AmapHistoryActivityTest.ShadowAMap.class)
public class AmapHistoryActivityTest {

    /** The map's own locating asks AMap's servers, which are not reached from here: it stays off. */
    @Implements(AMap.class)
    public static class ShadowAMap {
        /**
         * The empty body turns each call into a no-op, so the map never starts locating.
         */
        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
        }
    }

    private AmapHistoryActivity open() {
        return start().get();
    }

    private ActivityController<AmapHistoryActivity> start() {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Under Robolectric the navigation only records the started intent; the intent is taken
        // from the application and the activity is built from it separately.
        ARouter.getInstance().build("/app/squrabmainarouter/amaphistory").navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        // Asserting the class confirms that the route string still leads to this activity.
        assertEquals(AmapHistoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AmapHistoryActivity.class, next).setup();
    }

    /** The stores of the check-ins the map shows, as the screen keeps them for its markers. */
    @SuppressWarnings("unchecked")
    public static List<String> shown(AmapHistoryActivity map) {
        List<String> names = new ArrayList<>();
        try {
            // historyList is read by reflection, so renaming that private field makes each test
            // here fail with IllegalStateException.
            Field field = AmapHistoryActivity.class.getDeclaredField("historyList");
            field.setAccessible(true);
            List<DakaAmapHistoryBean> history = (List<DakaAmapHistoryBean>) field.get(map);
            // Before the first answer the field can be null, which reads as no check-ins.
            if (history != null) {
                for (DakaAmapHistoryBean checkIn : history) {
                    names.add(checkIn.getBusiness().getName());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    @Test
    public void theSignedInUsersCheckInsAreShownNewestFirst() {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, LocalServer.loginOverHttp("13800000001"));
        AmapHistoryActivity map = open();
        LocalServer.await("the check-ins", () -> !shown(map).isEmpty());
        // The two seeded check-ins come back with the newer one first.
        assertEquals("[山城小面, 洪崖洞火锅]", shown(map).toString());
    }

    @Test
    public void thePeriodChosenShowsOnlyTheCheckInsOfThoseDays() {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, LocalServer.loginOverHttp("13800000001"));
        AmapHistoryActivity map = open();
        LocalServer.await("the check-ins", () -> shown(map).size() == 2);

        map.findViewById(R.id.sll_type).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(map.getApplication()).getLatestPopupWindow();
        RecyclerView periods = popup.getContentView().findViewById(R.id.recyclerView);
        // The third row of the period list is expected to be the month choice; the assertion
        // catches a change in the list's order.
        View month = periods.getChildAt(2);
        assertEquals("近一个月", ((TextView) month.findViewById(R.id.tv_name)).getText().toString());
        month.findViewById(R.id.tv_name).performClick();

        LocalServer.await("the month's check-ins", () -> shown(map).size() == 1);
        assertEquals("[山城小面]", shown(map).toString());
        assertEquals("近一个月", ((TextView) map.findViewById(R.id.tv_type_name)).getText().toString());
        // Choosing a period also closes the popup and shows its name in tv_type_name.
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutASignInTheMapSendsToTheSignInScreen() {
        // With no token put in LoginManager in this test, the screen starts LoginActivity and
        // finishes itself.
        AmapHistoryActivity map = open();
        LocalServer.awaitStarted(map, LoginActivity.class);
        assertTrue(map.isFinishing());
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgainWhenTheMapResumes() {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, LocalServer.loginOverHttp("13800000001"));
        ActivityController<AmapHistoryActivity> controller = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);

        // The system prompt pauses the map, is denied, and the map resumes.
        controller.pause();
        // Every requested permission is answered PERMISSION_DENIED, one result per name.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        controller.resume();
        shadowOf(getMainLooper()).idle();
        // assertSame holds only if resume made no new request, since a new request would replace
        // the last recorded one.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
