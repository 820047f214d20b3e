package com.velrodex.websocket;

import android.util.Log;

import okhttp3.OkHttpClient;

/**
 * Entry point of the websocket client. The application sets the settings once with
 * {@link #a(b_2)}; sockets are opened over OkHttp with those settings when the app asks for them.
 */
public final class c_2 {
    private static volatile b_2 sConfig;
    private static volatile OkHttpClient sClient;

    private c_2() {
    }

    /** Sets the settings; a later call replaces them for the sockets opened after it. */
    public static void a(b_2 config) {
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

    /** The settings last set, or null before {@link #a(b_2)}. */
    static b_2 config() {
        return sConfig;
    }

    /** The client sockets are opened with: the configured one, else a default one. */
    static OkHttpClient client() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (c_2.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
                client = sClient;
            }
        }
        return client;
    }

    static void log(String message) {
        b_2 config = sConfig;
        if (config != null && config.isShowLog()) {
            Log.d(config.getLogTag(), message);
        }
    }
}
