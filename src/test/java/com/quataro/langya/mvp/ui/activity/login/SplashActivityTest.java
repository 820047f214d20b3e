/*
 * Runs the splash with all its permissions granted and RxJava's computation scheduler replaced by
 * a TestScheduler, so its delay fires when the test advances the clock instead of in real time.
 * Each test builds the splash, advances 2 s, drains the main looper, then checks which activity
 * was started and that the splash is finishing. The stored first-join mark picks the target: with
 * no mark it is WelcomeActivity, with the current version name followed by the version code it is
 * MainActivity.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.langya.mvp.ui.activity.MainActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Generation B's start: the splash asks its permissions, waits its 2 s and goes on by ARouter to
 * the welcome guide, or to B's main route when this version has been started before.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Key of the mark in LoginManager; name and code are joined with no separator, so version
     * 1.0.0 with code 1 is stored as "1.0.01".
     */
    private static final String FIRST_JOIN = "com.quataro.langya.ACCESS_FIRST_JOIN";

    private Application app;
    /** The splash's 2 s timer runs on RxJava's computation scheduler. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so its permission request is answered at once and it
        // goes on to its timer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE);
        // Installed before the splash exists, so the timer it creates picks up clock; the lambda
        // ignores the default scheduler it is handed.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so later tests in the same JVM don't run on a clock
        // that never advances.
        RxJavaPlugins.reset();
    }

    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the virtual clock the full 2 s, so the timer fires at once on this thread; a
        // shorter step would leave it pending and start nothing.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // Work the timer hands to the main looper runs only when the looper is idled.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    @Test
    public void aFirstStartGoesToTheWelcomeGuide() {
        SplashActivity splash = runSplash();

        // Nothing was stored under FIRST_JOIN in this test, so this counts as a first start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aVersionStartedBeforeGoesToTheMainRoute() {
        // Writes the exact mark for the running build, which is the only value that skips the
        // guide.
        LoginManager.getInstance().put(FIRST_JOIN,
                AppUpdateUtils.getVersionName(app) + AppUpdateUtils.getVersionCode(app));

        SplashActivity splash = runSplash();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

}
