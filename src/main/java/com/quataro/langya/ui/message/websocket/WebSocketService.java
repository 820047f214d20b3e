/*
 * Tracks one OkHttp WebSocket at a time, to the URL from WebSocketSetting; startThread opens it,
 * and disConnect or the server closes it. The volatile mConnected and mConnecting flags block
 * duplicate connects and gate sendText. The inner SocketListener updates them only for the socket
 * currently held in mWebSocket. Connection events and incoming texts go to the listener set with
 * setSocketListener. When WebSocketSetting enables it, a connectivity broadcast starts a reconnect
 * if a network is up and no socket is connected. Clients reach the instance through
 * ServiceBinder.getService.
 */
package com.quataro.langya.ui.message.websocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Bound service holding the chat WebSocket (OkHttp) to WebSocketSetting's address. Connection
 * events and incoming texts go to the listener set with setSocketListener.
 */
public class WebSocketService extends Service {
    private static final String TAG = "WebSocketService";

    private final ServiceBinder mBinder = new ServiceBinder();
    private OkHttpClient mClient;
    private WebSocket mWebSocket;
    /**
     * These are volatile because OkHttp's callback threads write them while callers of startThread
     * and sendText, and the network receiver, read them.
     */
    private volatile boolean mConnected;
    private volatile boolean mConnecting;
    /**
     * Every caller copies this into a local before checking and calling it, so a concurrent change
     * to null cannot slip in between the check and the call.
     */
    private volatile ISocketListener mSocketListener;
    private BroadcastReceiver mNetworkReceiver;

    public class ServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        if (WebSocketSetting.isReconnectWithNetworkChanged()) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The broadcast also fires when the network is lost, so it reconnects only
                    // while a network is up and no socket is open. startThread's own guard ignores
                    // it while a connect is in progress.
                    if (isNetworkConnected() && !mConnected) {
                        startThread();
                    }
                }
            };
            // The receiver is registered only when the setting is on, and onDestroy unregisters it
            // only when it is non-null, which matches this.
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void setSocketListener(ISocketListener socketListener) {
        this.mSocketListener = socketListener;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Opens the connection unless it is open or opening already. OkHttp connects on its own
     * thread, so this returns at once.
     */
    public synchronized void startThread() {
        // This method is synchronized, as is disConnect, so a start and a disconnect cannot
        // interleave their changes to the flags and to mWebSocket.
        if (mConnected || mConnecting) {
            return;
        }
        String url = WebSocketSetting.getConnectUrl();
        // A null or empty URL returns quietly, and the listener is not told.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a malformed URL or one whose scheme is
            // not http, https, ws or wss; the listener receives it as onConnectError.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            ISocketListener listener = mSocketListener;
            if (listener != null) {
                listener.onConnectError(e);
            }
            return;
        }
        // The flag is set before newWebSocket, so a second call made before onOpen returns early.
        // It is cleared by onOpen, onClosed, onFailure or disConnect.
        mConnecting = true;
        mWebSocket = mClient.newWebSocket(request, new SocketListener());
    }

    /**
     * Sends one text frame. When the socket is not open the listener gets onSendMessageError.
     */
    public void sendText(String text) {
        WebSocket webSocket = mWebSocket;
        // No send is tried when the socket is not open, is missing, or the text is null. OkHttp's
        // send also returns false when the socket is closing or its outgoing buffer is full; each
        // of these cases reaches onSendMessageError.
        boolean queued = mConnected && webSocket != null && text != null && webSocket.send(text);
        if (!queued) {
            ISocketListener listener = mSocketListener;
            if (listener != null) {
                listener.onSendMessageError(text);
            }
        }
    }

    public synchronized void disConnect() {
        WebSocket webSocket = mWebSocket;
        // mWebSocket is cleared before close, so SocketListener ignores this socket's later
        // onClosed or onFailure. As a result, a requested disconnect never reports onDisconnected.
        mWebSocket = null;
        mConnected = false;
        mConnecting = false;
        if (webSocket != null) {
            // 1000 is the WebSocket protocol's normal-closure code.
            webSocket.close(1000, "disconnect");
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return info != null && info.isConnected();
    }

    @Override
    public void onDestroy() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        // The listener is dropped before disConnect so that no callback reaches it once the
        // service is being destroyed.
        mSocketListener = null;
        disConnect();
        super.onDestroy();
    }

    /**
     * Ignores events of a socket that has been replaced or closed by disConnect.
     */
    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            // Each callback below that changes state compares against mWebSocket, so events from a
            // socket that was replaced or dropped leave the current state unchanged.
            if (webSocket != mWebSocket) {
                return;
            }
            mConnecting = false;
            mConnected = true;
            ISocketListener listener = mSocketListener;
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            if (webSocket != mWebSocket) {
                return;
            }
            ISocketListener listener = mSocketListener;
            if (listener != null) {
                listener.onMessageResponse(text);
            }
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // This answers the server's close frame so the closing handshake completes and
            // onClosed follows; it runs even for a stale socket, so that socket still shuts down.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            if (webSocket != mWebSocket) {
                return;
            }
            // The state is reset when the server closes the current socket. The listener hears
            // onDisconnected, and nothing here reconnects.
            mWebSocket = null;
            mConnecting = false;
            mConnected = false;
            ISocketListener listener = mSocketListener;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
            if (webSocket != mWebSocket) {
                return;
            }
            Log.w(TAG, "connection failed: " + t);
            // A live connection that fails is a disconnection.
            boolean wasConnected = mConnected;
            mWebSocket = null;
            mConnecting = false;
            mConnected = false;
            ISocketListener listener = mSocketListener;
            // A failure before onOpen, such as a refused connection or the 15-second connect
            // timeout, arrives as onConnectError with the throwable. A failure after onOpen
            // arrives as onDisconnected, without it.
            if (listener != null && wasConnected) {
                listener.onDisconnected();
            } else if (listener != null) {
                listener.onConnectError(t);
            }
        }
    }
}
