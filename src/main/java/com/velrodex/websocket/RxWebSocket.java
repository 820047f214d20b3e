package com.velrodex.websocket;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Entry point of the websocket client. The application sets the settings once with
 * {@link #setConfig(Config)}; sockets are opened over OkHttp with those settings when the app asks for them.
 */
public final class RxWebSocket {
    private static volatile Config sConfig;
    private static volatile OkHttpClient sClient;
    /** One shared stream per URL while anyone listens to it. */
    private static final Map<String, Observable<WebSocketInfo>> sObservables = new ConcurrentHashMap<>();

    private RxWebSocket() {
    }

    /** Sets the settings; a later call replaces them for the sockets opened after it. */
    public static void setConfig(Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        OkHttpClient client = config.getClient();
        if (config.getSslSocketFactory() != null && config.getTrustManager() != null) {
            client = client.newBuilder()
                    .sslSocketFactory(config.getSslSocketFactory(), config.getTrustManager())
                    .build();
        }
        sClient = client;
        sConfig = config;
        log("configured, reconnect interval " + config.getReconnectInterval() + " "
                + config.getReconnectIntervalTimeUnit());
    }

    /**
     * The socket of this URL as a stream of its events, without a time limit between messages.
     * See {@link #get(String, long, TimeUnit)}.
     */
    public static Observable<WebSocketInfo> get(@NonNull String url) {
        return get(url, 0, TimeUnit.SECONDS);
    }

    /**
     * The socket of this URL as a stream of its events, delivered on the main thread. Every caller
     * of one URL shares one socket: it is opened when the first one subscribes and closed when the
     * last one leaves. When it fails, or no message has come for {@code timeout} (if above 0), it
     * is opened again after the configured reconnect interval and a reconnect event goes out; when
     * the server closes it, the stream ends.
     */
    public static Observable<WebSocketInfo> get(@NonNull final String url, final long timeout,
                                              final TimeUnit unit) {
        Observable<WebSocketInfo> shared = sObservables.get(url);
        if (shared != null) {
            return shared;
        }
        synchronized (sObservables) {
            shared = sObservables.get(url);
            if (shared == null) {
                shared = create(url, timeout, unit);
                sObservables.put(url, shared);
            }
            return shared;
        }
    }

    private static Observable<WebSocketInfo> create(final String url, long timeout, TimeUnit unit) {
        final AtomicBoolean opened = new AtomicBoolean();
        Observable<WebSocketInfo> socket = Observable.create(emitter -> open(url, emitter,
                opened.getAndSet(true)));
        if (timeout > 0) {
            socket = socket.timeout(timeout, unit);
        }
        Config config = sConfig;
        final long interval = config == null ? 1 : config.getReconnectInterval();
        final TimeUnit intervalUnit = config == null ? TimeUnit.SECONDS : config.getReconnectIntervalTimeUnit();
        return socket
                .retryWhen(errors -> errors.flatMap(e -> {
                    log((e instanceof TimeoutException ? "no message in time, " : "failed: " + e + ", ")
                            + "reconnecting " + url);
                    return Observable.timer(interval, intervalUnit);
                }))
                .doFinally(() -> {
                    sObservables.remove(url);
                    opened.set(false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .share();
    }

    /** Opens the socket for one subscription; a second opening first tells of the reconnect. */
    private static void open(String url, final ObservableEmitter<WebSocketInfo> emitter, boolean again) {
        if (again) {
            emitter.onNext(WebSocketInfo.reconnect());
        }
        log("opening " + url);
        final WebSocket webSocket = client().newWebSocket(new Request.Builder().url(url).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                        log("open " + url);
                        emitter.onNext(WebSocketInfo.open(webSocket));
                    }

                    @Override
                    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                        emitter.onNext(WebSocketInfo.message(webSocket, text));
                    }

                    @Override
                    public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                        emitter.onNext(WebSocketInfo.message(webSocket, bytes));
                    }

                    @Override
                    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                        webSocket.close(1000, null);
                    }

                    @Override
                    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                        log("closed " + url + " " + code + " " + reason);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
                        emitter.tryOnError(t);
                    }
                });
        // The last listener gone (or a timeout or failure): the socket is let go.
        emitter.setCancellable(() -> {
            if (!webSocket.close(1000, "closed by the app")) {
                webSocket.cancel();
            }
        });
    }

    /** The settings last set, or null before {@link #setConfig(Config)}. */
    static Config config() {
        return sConfig;
    }

    /** The client sockets are opened with: the configured one, else a default one. */
    static OkHttpClient client() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (RxWebSocket.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
                client = sClient;
            }
        }
        return client;
    }

    static void log(String message) {
        Config config = sConfig;
        if (config != null && config.isShowLog()) {
            Log.d(config.getLogTag(), message);
        }
    }
}
