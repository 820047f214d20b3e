package com.quataro.langya.ui.message.websocket;

/**
 * Result of a text sent over the socket: the server's reply, or a send error.
 */
public interface SendMsgCallbackListener {
    void onSuccess(String onResponseMessage);

    void onError();
}
