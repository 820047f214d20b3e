/*
 * Starts LaunchActivity under Robolectric with the manifest's application, once with no saved
 * login and once with one that has expired. Before each test the location and storage permissions
 * are granted so that the launch can go on. The main looper then runs for one second, and the next
 * started activity must be LoginActivity. In the expired case the saved login must be cleared and
 * its toast shown.
 */
package com.quataro.langya.ui.launch;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quataro.langya.R;
import com.quataro.langya.ui.login.LoginActivity;
import com.quataro.langya.utils.UserCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the manifest's application and launcher, with and without a saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test so the launch is not held up by permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void withoutLoginTheLaunchGoesToTheSmsLogin() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Runs one second of main-looper time so the launcher's pending work, including the start
        // of the next screen, takes place.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starts the login screen from the intent it was given and checks that it stays open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredLoginIsToldAndCleared() {
        // Login times are stored in seconds, not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", "saved-token")
                .putInt("last_login_time", (int) (now - 7300))
                .putInt("expires_in", 7200)
                .commit();

        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(app.getString(R.string.toast_expires_login), ShadowToast.getTextOfLatestToast());
        // The stored login is cleared, and the launch goes on to the login screen.
        assertFalse(UserCacheUtil.isLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
