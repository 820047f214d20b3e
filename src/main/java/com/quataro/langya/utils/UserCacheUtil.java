/*
 * Static wrapper around one private SharedPreferences file. It holds the login token, login time
 * and expiry, location, filter choices, a display flag and the user entity as Gson JSON. init must
 * run before any other method, since mPreferences is null until then. Each user-field getter
 * re-reads and re-parses the JSON through getUserInfo, and getId alone copes with no saved user.
 * reLoginWithClearData wipes every key and the message database, then routes to the login screen.
 */
package com.quataro.langya.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quataro.langya.base.AppManager;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.base.Constants;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.navigator.Navigator;

public class UserCacheUtil {

    public static final String KEY_USER = "UserInfo";

    private static String USER = "user";
    /**
     * Shared process-wide; set only by init.
     */
    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
    }

    /**
     * last_login_time is seconds since the epoch, cast to int (e.g. 1,700,000,000,500 ms gives
     * 1,700,000,000); expires_in is stored as given.
     */
    public static void saveTokenAndExpiresIn(String token, int expiresIn) {
        mPreferences.edit()
                .putString("token", token)
                .putInt("last_login_time", (int) (System.currentTimeMillis() / 1000))
                .putInt("expires_in", expiresIn)
                .apply();
    }

    public static String getToken() {
        // Returns "" when no token is stored or after clearData; isLogin depends on this default.
        return mPreferences.getString("token", "");
    }

    public static int getExpiresIn() {
        return mPreferences.getInt("expires_in", 0);
    }

    public static int getLastLoginTime() {
        return mPreferences.getInt("last_login_time", 0);
    }

    public static void saveLng(String lng) {
        mPreferences.edit().putString("lng", lng).apply();
    }

    public static String getLng() {
        return mPreferences.getString("lng", "");
    }

    public static void saveLat(String lat) {
        mPreferences.edit().putString("lat", lat).apply();
    }

    public static String getLat() {
        return mPreferences.getString("lat", "");
    }

    public static void saveCity(int city) {
        mPreferences.edit().putInt(Constants.CITY, city).apply();
    }

    public static int getCity() {
        return mPreferences.getInt(Constants.CITY, 0);
    }

    public static void saveLocationCity(String locationCity) {
        mPreferences.edit().putString(Constants.LOCATION_CITY, locationCity).apply();
    }

    public static String getLocationCity() {
        return mPreferences.getString(Constants.LOCATION_CITY, "");
    }

    public static void savePoiName(String poiname) {
        mPreferences.edit().putString("poiname", poiname).apply();
    }

    public static String getPoiName() {
        return mPreferences.getString("poiname", "");
    }

    /**
     * 保存用户信息
     *
     * @param userInfoEntity
     */
    public static void saveUserInfo(UserInfoEntity userInfoEntity) {
        // 将user转换成json
        String json = new Gson().toJson(userInfoEntity);
        // apply makes the value visible to the next read at once and writes it to disk in the
        // background.
        mPreferences.edit().putString(KEY_USER, json).apply();
    }

    /**
     * 获取用户信息
     */
    public static UserInfoEntity getUserInfo() {
        // Returns null when nothing was saved or after clearData. Otherwise each call parses a new
        // object, so edits to it are kept only if passed back to saveUserInfo.
        String json = mPreferences.getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfoEntity.class);
    }



    /**
     * Requires a saved user: with none, getUserInfo returns null and this call throws
     * NullPointerException. The same holds for every getter below except getId.
     */
    public static String getExpertIdentificationAt() {
        return getUserInfo().getExpert_identification_at();
    }



    /**
     * -1 is the sentinel for no saved user; the JSON is parsed twice on this path.
     */
    public static int getId() {
        if (getUserInfo() == null) {
            return -1;
        }
        return getUserInfo().getId();
    }

    public static String getVip() {
        return getUserInfo().getVip_at();
    }

    public static String getIdentifi() {
        return getUserInfo().getIdentification_at();
    }

    public static int getCustom_id() {
        return getUserInfo().getCustom_id();
    }

    public static String getPhone() {
        return getUserInfo().getPhone();
    }

    public static String getAvatar() {
        return getUserInfo().getAvatar();
    }

    public static String getNickName() {
        return getUserInfo().getNickname();
    }

    public static String getGender() {
        return getUserInfo().getGender();
    }

    public static int getPushFnas() {
        // Also requires the saved user's extra_status to be present.
        return getUserInfo().getExtra_status().is_push_new_fan();
    }

    public static int getPushComment() {
        return getUserInfo().getExtra_status().is_push_new_comment();
    }

    public static int getPushPrise() {
        return getUserInfo().getExtra_status().is_push_new_praise();
    }

    public static int getPushChat() {
        return getUserInfo().getExtra_status().is_push_chat();
    }

    public static int getLocationStatus() {
        return getUserInfo().is_show_address();
    }

    public static void setInfo(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public static String getInfo(String key) {
        return mPreferences.getString(key, "");
    }

    public static void setInt(String key, int value) {
        // Unlike the other setters, commit writes synchronously before returning; its boolean
        // result is ignored.
        mPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /**
     * 判断是否已经登录
     */
    public static boolean isLogin() {
        // Only checks that a token is stored; last_login_time and expires_in are not consulted.
        return !TextUtils.isEmpty(getToken());
    }

    public static void reLoginWithClearData(int httpCode) {
        // Data is cleared before navigating, so the login screen starts with an empty store.
        clearData();
        goLogin(httpCode);
    }

    public static void reLoginWithClearData() {
        // Uses 10000 as the code when the caller supplies none.
        reLoginWithClearData(10000);
    }


    public static void clearData() {
        // 清字段
        mPreferences.edit().clear().apply();
        // 重置database
        ManagerFactory.recoverDatabase();
    }

    /**
     * 跳转到登录页
     */
    public static void goLogin(int httpCode) {
        // 关闭Loading页面
        OneKeyLoginHelper.setLoadingVisibility(false);
        // After the loading view is hidden, the auth screen is closed and the login screen is
        // started from the application context. Only then are the existing activities finished.
        OneKeyLoginHelper.finishAuthActivity();
        Navigator.goLogin(BaseApplication.getInstance().getApplicationContext(), true,  httpCode);
        AppManager.finishAllActivity();
    }

    public static void setDisplayIncompleteInfo(boolean display) {
        mPreferences.edit().putBoolean(KEY_DISPLAY_INCOMPLETE_INFO, display).apply();
    }

    /**
     * A compile-time constant, so using it in setDisplayIncompleteInfo above this declaration is
     * legal.
     */
    public static final String KEY_DISPLAY_INCOMPLETE_INFO = "KEY_DISPLAY_INCOMPLETE_INFO";

    public static boolean isDisplayIncompleteInfo() {
        // Defaults to true, so the display stays on until it is explicitly set false.
        return mPreferences.getBoolean(KEY_DISPLAY_INCOMPLETE_INFO, true);
    }

    public static String getFliterGender() {
        return mPreferences.getString(Constants.FLITER_GENDER, "");
    }

    public static void saveFliterGender(String flitergender) {
        mPreferences.edit().putString(Constants.FLITER_GENDER, flitergender).apply();
    }

    public static int getFliterLine() {
        return mPreferences.getInt(Constants.FLITER_LINE, 0);
    }

    public static void saveFliterLine(int fliterLine) {
        mPreferences.edit().putInt(Constants.FLITER_LINE, fliterLine).apply();
    }

    public static int getFliterCity() {
        return mPreferences.getInt(Constants.FLITER_CITY, 0);
    }

    public static void saveFliterCity(int fliterCity) {
        mPreferences.edit().putInt(Constants.FLITER_CITY, fliterCity).apply();
    }


}
