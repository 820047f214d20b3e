package com.velrodex.websocket;

import androidx.annotation.Nullable;

import okhttp3.WebSocket;
import okio.ByteString;

/**
 * One event of a socket opened by {@link RxWebSocket#get(String, long, java.util.concurrent.TimeUnit)}: the
 * socket opened, a text or binary message, or the socket being opened again after it dropped.
 * {@link WebSocketSubscriber} sorts these out into its callbacks.
 */
public final class WebSocketInfo {
    private final WebSocket webSocket;
    private final boolean onOpen;
    private final boolean onReconnect;
    private final String stringMsg;
    private final ByteString byteStringMsg;

    private WebSocketInfo(WebSocket webSocket, boolean onOpen, boolean onReconnect, String stringMsg,
                          ByteString byteStringMsg) {
        this.webSocket = webSocket;
        this.onOpen = onOpen;
        this.onReconnect = onReconnect;
        this.stringMsg = stringMsg;
        this.byteStringMsg = byteStringMsg;
    }

    static WebSocketInfo open(WebSocket webSocket) {
        return new WebSocketInfo(webSocket, true, false, null, null);
    }

    static WebSocketInfo message(WebSocket webSocket, String text) {
        return new WebSocketInfo(webSocket, false, false, text, null);
    }

    static WebSocketInfo message(WebSocket webSocket, ByteString bytes) {
        return new WebSocketInfo(webSocket, false, false, null, bytes);
    }

    static WebSocketInfo reconnect() {
        return new WebSocketInfo(null, false, true, null, null);
    }

    /** The socket, null for a reconnect. */
    @Nullable
    public WebSocket getWebSocket() {
        return webSocket;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public boolean isOnReconnect() {
        return onReconnect;
    }

    @Nullable
    public String getStringMsg() {
        return stringMsg;
    }

    @Nullable
    public ByteString getByteStringMsg() {
        return byteStringMsg;
    }
}
