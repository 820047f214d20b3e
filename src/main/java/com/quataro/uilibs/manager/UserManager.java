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

    /** Signed in: an access token is kept. */
    public boolean isLoggedIn() {
        return !android.text.TextUtils.isEmpty(
                LoginManager.getInstance().getString(LoginManager.KEY_ACCESS_TOKEN, ""));
    }

    /** The same as {@link #isLoggedIn()}. */
    public boolean isLogin() {
        return isLoggedIn();
    }

    /** The signed-in user's profile, or null while none is loaded; the same as {@link #getUser()}. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Keeps the profile the server returned. */
    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Forgets the profile. */
    public void clearUserInfo() {
        this.userInfo = null;
    }

    /** Forgets everything kept of the signed-in user in memory (signing out). */
    public void clear() {
        this.userInfo = null;
    }
}
