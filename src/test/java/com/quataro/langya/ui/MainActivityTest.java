/*
 * Runs MainActivity under Robolectric against the local server after a signed-in setup. The first
 * test binds the app's services, starts the screen, then uses a second account's socket to ask the
 * server whether the app's user is online, retrying until it is. The second test checks that the
 * home list page still exists after the activity is recreated. The third test drives
 * GoogleLocationUtils on a shadow LocationManager and checks that it unregisters after one GPS
 * fix.
 */
package com.quataro.langya.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.quataro.langya.LocalServer;
import com.quataro.langya.location.GoogleLocationUtils;
import com.quataro.langya.ui.home.fragment.HomeChildenFragment;
import com.quataro.langya.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Generation A's main screen signed in: its message socket, bound through WebSocketService.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void signedInItsSocketConnectsToTheServer() throws Exception {
        // Signed in with a complete profile, as after a login.
        LocalServer.signIn(LocalServer.signUp("13911110040", "女"));
        OkHttpClient client = new OkHttpClient();
        // Binds the app's services, including WebSocketService, so that starting the screen
        // connects the socket.
        LocalServer.bindServices();
        Robolectric.buildActivity(MainActivity.class).setup();

        // Another client of the server asks whether the user is online.
        String other = LocalServer.loginOverHttp("13911110041").substring("Bearer ".length());
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(8);
        WebSocket socket = client.newWebSocket(new Request.Builder()
                .url(LocalServer.start().url().replaceFirst("^http", "ws") + "ws/user?token=" + other).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        answers.add(text);
                    }
                });
        String[] online = new String[1];
        // Each attempt asks again and waits up to 2 s for an answer, so an app socket that
        // connects late is still caught on a later try.
        LocalServer.await("the socket online", () -> {
            socket.send("{\"Cmd\":\"CheckOnline\",\"Data\":{\"user_id\":" + UserCacheUtil.getId() + "}}");
            try {
                online[0] = answers.poll(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The answer's Data arrives as a JSON string inside the frame, so its quotes are
            // escaped in the raw text.
            return online[0] != null && online[0].contains("\\\"is_online\\\":true");
        });
        socket.close(1000, null);
    }

    /** The home tab's list pages are recreated with the screen, as after a rotation. */
    @Test
    public void theHomeListPagesOutliveARecreation() {
        LocalServer.signIn(LocalServer.signUp("13911110042", "男"));
        LocalServer.bindServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tabs attach their list pages asynchronously, so the test waits until one has a view.
        LocalServer.await("the home list page", () -> homeListPage(main.get()) != null);

        // Recreates the activity as a rotation would, and then waits for a new list page with a
        // view.
        main.recreate();
        LocalServer.await("the recreated home list page", () -> homeListPage(main.get()) != null);
    }

    @Test
    public void theFallbackGpsLocatingStopsAfterItsFirstFix() {
        // MainActivity falls back to GoogleLocationUtils when AMap's locating fails.
        Application app = RuntimeEnvironment.getApplication();
        // The permissions must be granted first or no location updates are requested.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new GoogleLocationUtils().getGoogleLocation(app);
        // Exactly one GPS listener is registered after the request.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.56);
        fix.setLongitude(106.55);
        shadowOf(manager).simulateLocation(fix);
        // Runs the queued main-thread work so the listener gets the fix and can unregister itself.
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static HomeChildenFragment homeListPage(MainActivity main) {
        // The list pages are children of a tab fragment, so the search goes two levels down and
        // takes only a page whose view exists.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeChildenFragment && page.getView() != null) {
                    return (HomeChildenFragment) page;
                }
            }
        }
        return null;
    }
}
