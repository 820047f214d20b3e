package com.quataro.langya.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.uilibs.utils.LoginManager;

/**
 * The city the home screen and its lists work in. A located city is kept for this run; a city
 * picked by hand is also saved, so that it is the city on the next start until one is located.
 */
public final class UserCityCache {
    static final String KEY_USER_CITY = "com.quataro.langya.KEY_USER_CITY";
    private static final UserCityCache INSTANCE = new UserCityCache();

    private UserCityBean userCity;

    private UserCityCache() {
    }

    public static UserCityCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserCity(UserCityBean city, boolean pickedByHand) {
        userCity = city;
        if (pickedByHand) {
            LoginManager.getInstance().put(KEY_USER_CITY, new Gson().toJson(city));
        }
    }

    /** The city of this run, else the one last picked by hand, else null. */
    public synchronized UserCityBean getUserCity() {
        if (userCity == null) {
            String saved = LoginManager.getInstance().getString(KEY_USER_CITY, "");
            if (!TextUtils.isEmpty(saved)) {
                userCity = new Gson().fromJson(saved, UserCityBean.class);
            }
        }
        return userCity;
    }
}
