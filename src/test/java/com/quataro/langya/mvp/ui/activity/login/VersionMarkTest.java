package com.quataro.langya.mvp.ui.activity.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.quataro.uilibs.utils.LoginManager;

import org.junit.After;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The rule the splash decides by: the stored mark is the version name and code joined with no
 * separator, and only an exact match skips the guide. The manifest's version is 1.0.0 (code 1),
 * so "1.0.0" alone, as an older build without the code would have stored, is another version.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionMarkTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aMarkThatIsNotNameAndCodeJoinedShowsTheGuideAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginManager.getInstance().put("com.quataro.langya.ACCESS_FIRST_JOIN", "1.0.0");

        Robolectric.buildActivity(SplashActivity.class).setup();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
