package com.quataro.langya.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quataro.langya.base.BaseApplication;

import java.util.Set;

/**
 * Plain key/value settings of the app, in the preference file "sp_data".
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key by its type (String, Integer, Boolean, Float, Long, a string Set);
     * anything else is stored as its text.
     */
    @SuppressWarnings("unchecked")
    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defaultValue; defaultValue when it is not set.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getAll().get(key);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
