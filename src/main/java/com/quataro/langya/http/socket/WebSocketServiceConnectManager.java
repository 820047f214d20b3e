/*
 * Singleton that binds to WebSocketService and relays the service's socket events to one app
 * listener on the main thread. initMananger must be called first, since it stores the context and
 * listener and starts the binding. The service reference is set only in onServiceConnected, so
 * sendText and disConnect need that bind to have completed. Events flow from the service into
 * mSocketListener, which posts each to the main looper and calls socketListener. Responses and
 * send errors also reach the last SendMsgCallbackListener given to sendText.
 */
package com.quataro.langya.http.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.quataro.langya.ui.message.websocket.ISocketListener;
import com.quataro.langya.ui.message.websocket.SendMsgCallbackListener;
import com.quataro.langya.ui.message.websocket.WebSocketService;

public class WebSocketServiceConnectManager {
    /**
     * Handler on the main looper, so listener callbacks run on the UI thread whatever thread the
     * service reports from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public static WebSocketServiceConnectManager manager;
    /**
     * Static; set by initMananger and used by startService to bind.
     */
    private static Context context;
    private WebSocketService mWebSocketService;
    private ISocketListener socketListener;
    private SendMsgCallbackListener sendMsgCallbackListener;
    boolean isDistory;

    private WebSocketServiceConnectManager() {

    }

    public void initMananger(Context context, ISocketListener socketListener) {
        WebSocketServiceConnectManager.context = context;
        this.socketListener = socketListener;
        onCreate();
    }

    public static WebSocketServiceConnectManager getInstance() {
        // Created on the first call; later calls return the same instance.
        if (manager == null) {
            manager = new WebSocketServiceConnectManager();
        }
        return manager;
    }

    public void onCreate() {
        isDistory = false;
        startService();
    }


    private void startService() {
        isDistory = false;
        Intent intent = new Intent(context, WebSocketService.class);//绑定Service
        // Binding is asynchronous: bindService returns at once and mWebSocketService is filled
        // later in onServiceConnected. BIND_AUTO_CREATE creates the service if it is not running.
        context.bindService(intent, mWebSocketServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void sendText(String text) {
        mWebSocketService.sendText(text);
    }

    public void sendText(String text, SendMsgCallbackListener sendMsgCallbackListener) {
        // The callback replaces any earlier one and stays set after it fires. It is therefore also
        // told about later responses and errors until another call replaces it.
        this.sendMsgCallbackListener = sendMsgCallbackListener;
        mWebSocketService.sendText(text);
    }

    public void disConnect() {
        mWebSocketService.disConnect();
    }

    protected ServiceConnection mWebSocketServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast works only when the service returns its own ServiceBinder, as a service
            // bound in the same process does.
            mWebSocketService = ((WebSocketService.ServiceBinder) iBinder).getService();
            mWebSocketService.startThread();
            mWebSocketService.setSocketListener(mSocketListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private ISocketListener mSocketListener = new ISocketListener() {
        @Override
        public void onConnected() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onConnected();
                }
            });
        }

        @Override
        public void onConnectError(Throwable cause) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onConnectError(cause);
                }
            });
        }

        @Override
        public void onDisconnected() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onDisconnected();
                }
            });
        }

        @Override
        public void onMessageResponse(final String message) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onMessageResponse(message);
                    // Every incoming message counts as success for the pending callback, whether
                    // or not it answers the sent text.
                    if (sendMsgCallbackListener != null) {
                        sendMsgCallbackListener.onSuccess(message);
                    }
                }
            });
        }

        @Override
        public void onSendMessageError(String sendMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    socketListener.onSendMessageError(sendMsg);
                    if (sendMsgCallbackListener != null) {
                        sendMsgCallbackListener.onError();
                    }
                }
            });
        }
    };
}
