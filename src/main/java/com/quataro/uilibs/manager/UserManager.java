package com.quataro.uilibs.manager;

import com.quataro.uilibs.utils.LoginManager;

/**
 * The signed-in user: the access token, kept by LoginManager so that it survives a restart, and
 * the profile loaded from the server, kept in memory.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserInfo userInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void saveAccessToken(String accessToken) {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, accessToken);
    }

    /** The signed-in user's profile, or null while none is loaded. */
    public UserInfo getUser() {
        return userInfo;
    }

    /** null forgets the profile. */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
