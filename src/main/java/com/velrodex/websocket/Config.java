package com.velrodex.websocket;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Settings of the websocket client, made with {@link Builder} and given to {@link RxWebSocket#setConfig(Config)}: the
 * OkHttp client the sockets use, logging, the wait before a reconnect, and an optional TLS setup.
 */
public final class Config {
    private final OkHttpClient client;
    private final boolean showLog;
    private final String logTag;
    private final long reconnectInterval;
    private final TimeUnit reconnectIntervalTimeUnit;
    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;

    private Config(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.showLog = builder.showLog;
        this.logTag = builder.logTag;
        this.reconnectInterval = builder.reconnectInterval;
        this.reconnectIntervalTimeUnit = builder.reconnectIntervalTimeUnit;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public String getLogTag() {
        return logTag;
    }

    public long getReconnectInterval() {
        return reconnectInterval;
    }

    public TimeUnit getReconnectIntervalTimeUnit() {
        return reconnectIntervalTimeUnit;
    }

    /** Null unless set, and then the client's own TLS setup is used. */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /** Builder of {@link Config}. */
    public static final class Builder {
        private OkHttpClient client;
        private boolean showLog;
        private String logTag = "WebSocket";
        private long reconnectInterval = 1;
        private TimeUnit reconnectIntervalTimeUnit = TimeUnit.SECONDS;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        /** Turns logging on or off. */
        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        /** Turns logging on or off and sets its tag. */
        public Builder setShowLog(boolean showLog, String logTag) {
            this.showLog = showLog;
            if (logTag != null) {
                this.logTag = logTag;
            }
            return this;
        }

        /** The OkHttp client the sockets are opened with. */
        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** The wait before a dropped socket is opened again. */
        public Builder setReconnectInterval(long reconnectInterval, TimeUnit unit) {
            if (reconnectInterval < 0) {
                throw new IllegalArgumentException("reconnectInterval < 0");
            }
            this.reconnectInterval = reconnectInterval;
            this.reconnectIntervalTimeUnit = unit == null ? TimeUnit.SECONDS : unit;
            return this;
        }

        /** The TLS setup for wss:// URLs. */
        public Builder setSSLSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
