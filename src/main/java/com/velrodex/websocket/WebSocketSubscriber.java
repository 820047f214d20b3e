package com.velrodex.websocket;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Observer of {@link RxWebSocket#get(String, long, java.util.concurrent.TimeUnit)}: hands each event of the
 * socket to its callback, onOpen(WebSocket) when it opens, onMessage(String)/onMessage(ByteString) for messages, onReconnect()
 * when it is opened again after a drop, and onClose() when the stream ends (the socket is closed).
 * Subclasses override the callbacks they need.
 */
public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private Disposable disposable;
    private boolean hasOpened;

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public final void onNext(@NonNull WebSocketInfo info) {
        if (info.isOnOpen()) {
            hasOpened = true;
            onOpen(info.getWebSocket());
        } else if (info.getStringMsg() != null) {
            onMessage(info.getStringMsg());
        } else if (info.getByteStringMsg() != null) {
            onMessage(info.getByteStringMsg());
        } else if (info.isOnReconnect()) {
            onReconnect();
        }
    }

    /** The socket is open; messages can be sent through it. */
    public void onOpen(@NonNull WebSocket webSocket) {
    }

    /** A text message. */
    public void onMessage(@NonNull String text) {
    }

    /** A binary message. */
    public void onMessage(@NonNull ByteString bytes) {
    }

    /** The socket was closed, after it had been open. */
    protected void onClose() {
    }

    /** The socket dropped (or could not be opened) and is being opened again. */
    protected void onReconnect() {
    }

    @Override
    public void onError(Throwable e) {
        RxWebSocket.log("error: " + e);
    }

    @Override
    public final void onComplete() {
        if (hasOpened) {
            onClose();
        }
    }

    /** Stops listening; the socket is closed once no one listens to it any more. */
    public final void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
