/*
 * Checks that MainActivity's message socket comes back after the server drops it. A second
 * account's socket polls CheckOnline until the server reports the signed-in user online, which
 * shows the app's socket is up. The test then opens a socket of its own with the app user's token.
 * The reconnect is seen when that socket in turn fails and releases its latch.
 */
package com.quataro.langya.ui.message.websocket;

import com.quataro.langya.LocalServer;
import com.quataro.langya.ui.MainActivity;
import com.quataro.langya.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertTrue;

/** The main screen's message socket, signed in, when the server drops it. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketServiceTest {

    @Test
    public void aLiveSocketTheServerDropsIsReconnected() throws Exception {
        String token = LocalServer.signUp("13910100003", "女");
        OkHttpClient client = new OkHttpClient();
        LocalServer.signIn(token);
        // Services are bound before MainActivity is built, so the activity can start its socket.
        LocalServer.bindServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Another user asks the server whether this one is online.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The listener queues every text frame so the polling loop below can read the answers.
        WebSocket asker = client.newWebSocket(socket(LocalServer.loginOverHttp("13910100004")), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                answers.add(text);
            }
        });
        LocalServer.await("the socket to connect", () -> {
            // Each poll sends a new query and then waits up to 2 s for an answer. The match looks
            // for backslash-escaped quotes because the answer carries its data as a JSON string
            // inside JSON.
            asker.send("{\"Cmd\":\"CheckOnline\",\"Data\":{\"user_id\":" + UserCacheUtil.getId() + "}}");
            try {
                String answer = answers.poll(2, TimeUnit.SECONDS);
                return answer != null && answer.contains("\\\"is_online\\\":true");
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // Status 1000 is a normal closure, so the asker leaves without a failure.
        asker.close(1000, null);

        // The same user connecting from elsewhere: the server drops the app's socket without a close frame.
        CountDownLatch opened = new CountDownLatch(1);
        CountDownLatch dropped = new CountDownLatch(1);
        client.newWebSocket(socket(token), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.countDown();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                dropped.countDown();
            }
        });
        // The test's own socket must open within 10 s, or the test fails here.
        assertTrue(opened.await(10, TimeUnit.SECONDS));
        // The app connects again, which in turn drops this other connection.
        LocalServer.await("the app to connect again", () -> dropped.getCount() == 0);
    }

    private static Request socket(String token) {
        return new Request.Builder().url(LocalServer.start().url().replaceFirst("^http", "ws")
                + "ws/user?token=" + token.substring("Bearer ".length())).build();
    }
}
