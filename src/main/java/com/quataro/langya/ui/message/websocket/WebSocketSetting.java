package com.quataro.langya.ui.message.websocket;

/**
 * Settings that WebSocketService reads when it connects.
 */
public class WebSocketSetting {
    private static String connectUrl;
    private static boolean reconnectWithNetworkChanged;

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String connectUrl) {
        WebSocketSetting.connectUrl = connectUrl;
    }

    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    /**
     * When true, the service connects again once the network comes back.
     */
    public static void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        WebSocketSetting.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
