package com.quataro.uilibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored login state and first-start marks, in one SharedPreferences file. init must
 * run once (the Application does it) before getInstance is used.
 */
public class LoginManager {
    private static final String PREFS_NAME = "com.quataro.uilibs.login";
    /** The access token of the signed-in user; login info, unlike the other keys. */
    public static final String KEY_ACCESS_TOKEN = "com.quataro.langya.ACCESS_TOKEN";

    private static volatile LoginManager instance;
    private final SharedPreferences preferences;

    private LoginManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Binds the store to the application; a new application (a new process) gets its own. */
    public static synchronized void init(Context context) {
        instance = new LoginManager(context);
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LoginManager.init(context) has not been called");
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Forgets the signed-in user's token; the other stored values stay. */
    public void clearLoginInfo() {
        preferences.edit().remove(KEY_ACCESS_TOKEN).apply();
    }

    /** Signs the user out on this device: the login info is forgotten (see clearLoginInfo). */
    public void logout() {
        clearLoginInfo();
    }
}
