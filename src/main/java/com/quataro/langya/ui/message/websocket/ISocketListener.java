package com.quataro.langya.ui.message.websocket;

/**
 * Events of the WebSocket connection. WebSocketService calls them on its own threads.
 */
public interface ISocketListener {
    void onConnected();

    void onConnectError(Throwable exception);

    void onDisconnected();

    void onMessageResponse(String message);

    /**
     * The text could not be sent because the socket is not open.
     */
    void onSendMessageError(String message);
}
