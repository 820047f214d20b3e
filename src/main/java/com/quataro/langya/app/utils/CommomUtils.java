package com.quataro.langya.app.utils;

import com.quataro.langya.http.ServerAddress;
import com.quataro.uilibs.utils.LoginManager;

/**
 * Small helpers shared by the screens.
 */
public class CommomUtils {

    /** The user socket's address; it carries the signed-in user's access token (empty if none). */
    private static final String WEB_SOCKET_URL = "wss://uapi.example/ws/user?token=";

    private CommomUtils() {
    }

    /** The socket address for the current access token, read anew on each call. */
    public static String getWebSockUrl() {
        return ServerAddress.of(WEB_SOCKET_URL)
                + LoginManager.getInstance().getString(LoginManager.KEY_ACCESS_TOKEN, "");
    }
}
