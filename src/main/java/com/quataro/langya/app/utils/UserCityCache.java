package com.quataro.langya.app.utils;

import android.text.TextUtils;

import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The city whose stores the home map shows: found from the map centre, or picked by hand. It is
 * kept in memory and stored (LoginManager), so a new start knows the city of the last run.
 */
public final class UserCityCache {
    private static final String KEY_USER_CITY = "com.quataro.langya.USER_CITY";
    private static final UserCityCache INSTANCE = new UserCityCache();

    private UserCityBean userCity;

    private UserCityCache() {
    }

    public static UserCityCache getInstance() {
        return INSTANCE;
    }

    /** The city, or null when none has ever been known. */
    public synchronized UserCityBean getUserCity() {
        if (userCity == null) {
            read();
        }
        return userCity;
    }

    /**
     * Keeps the city; pickedByHand is true when the user chose it in the city list. A city picked
     * by hand that is not the kept one is announced (KEY_SHENFEN_RECOMMENT): the home reloads it.
     */
    public synchronized void setUserCity(UserCityBean city, boolean pickedByHand) {
        if (city == null) {
            return;
        }
        UserCityBean kept = getUserCity();
        boolean changed = kept == null || !TextUtils.equals(kept.getRegion_id(), city.getRegion_id());
        this.userCity = city;
        try {
            LoginManager.getInstance().put(KEY_USER_CITY, new JSONObject()
                    .put("city", city.getCity())
                    .put("region_id", city.getRegion_id())
                    .put("province", city.getProvince())
                    .put("picked_by_hand", pickedByHand).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (pickedByHand && changed) {
            EventBus.getDefault().post(new EventMessage(null, "KEY_SHENFEN_RECOMMENT"));
        }
    }

    private void read() {
        String stored = LoginManager.getInstance().getString(KEY_USER_CITY, "");
        if (stored == null || stored.isEmpty()) {
            return;
        }
        try {
            JSONObject o = new JSONObject(stored);
            UserCityBean city = new UserCityBean();
            city.setCity(o.optString("city", null));
            city.setRegion_id(o.optString("region_id", null));
            city.setProvince(o.optString("province", null));
            userCity = city;
        } catch (JSONException e) {
            userCity = null;
        }
    }
}
