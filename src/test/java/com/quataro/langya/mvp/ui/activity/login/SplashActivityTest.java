package com.quataro.langya.mvp.ui.activity.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Generation B's start: the splash asks its permissions, waits its 2 s and goes on by ARouter to
 * the welcome guide, or to B's main route when this version has been started before.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String FIRST_JOIN = "com.quataro.langya.ACCESS_FIRST_JOIN";

    private Application app;
    private ILogger arouterLogger;
    /** The splash's 2 s timer runs on RxJava's computation scheduler. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        arouterLogger = ARouter.logger;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ARouter.setLogger(arouterLogger);
    }

    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    @Test
    public void aFirstStartGoesToTheWelcomeGuide() {
        SplashActivity splash = runSplash();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aVersionStartedBeforeGoesToTheMainRoute() {
        LoginManager.getInstance().put(FIRST_JOIN,
                AppUpdateUtils.getVersionName(app) + AppUpdateUtils.getVersionCode(app));
        List<String> warnings = new ArrayList<>();
        ARouter.setLogger(new WarningRecorder(warnings));

        SplashActivity splash = runSplash();

        // B's MainActivity is not in the build yet, so its route is asked for and not found, and
        // the splash stays.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertTrue(warnings.toString(), warnings.toString().contains("/app/squrabmainarouter/main"));
    }

    /** Keeps what ARouter warns about. */
    static final class WarningRecorder implements ILogger {
        private final List<String> warnings;

        WarningRecorder(List<String> warnings) {
            this.warnings = warnings;
        }

        @Override public void showLog(boolean isShowLog) { }
        @Override public void showStackTrace(boolean isShowStackTrace) { }
        @Override public void debug(String tag, String message) { }
        @Override public void info(String tag, String message) { }
        @Override public void warning(String tag, String message) { warnings.add(message); }
        @Override public void error(String tag, String message) { }
        @Override public void error(String tag, String message, Throwable throwable) { }
        @Override public void monitor(String message) { }
        @Override public boolean isMonitorMode() { return false; }
        @Override public String getDefaultTag() { return "ARouter"; }
    }
}
