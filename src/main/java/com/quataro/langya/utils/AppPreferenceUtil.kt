/*
 * Stores app flags (sound, vibration, first launch) in one private SharedPreferences file. init
 * must run before any other call, because every method reads the lateinit field it sets. Setters
 * write through the edit extension, which applies asynchronously.
 */
package com.quataro.langya.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 *
 * @description SharedPreferences工具类
 */
object AppPreferenceUtil {
    /**
     * Accessing this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mPreferences: SharedPreferences
    private const val APP_PREFERENCE = "AppPreference"

    const val DEFAULT_VALUE = false
    private const val KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH"
    private const val KEY_SOUND = "KEY_SOUND"
    private const val KEY_VIBRATOR = "KEY_VIBRATOR"



    /**
     * 初始化
     *
     * [context]
     */
    @JvmStatic
    fun init(context: Context) {
        mPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE)
        //如果是第一次启动，设置一些默认值
        if (isFirstLaunch()) {
            setSound(true)
            setVibrator(true)
        }
    }

    @JvmStatic
    fun setSound(isNotification: Boolean){
        mPreferences.edit {
            putBoolean(KEY_SOUND, isNotification)
        }
    }

    @JvmStatic
    fun isSound(): Boolean{
        // An unset key reads as DEFAULT_VALUE, which is false.
        return mPreferences.getBoolean(KEY_SOUND, DEFAULT_VALUE)
    }

    @JvmStatic
    fun setVibrator(isNotification: Boolean){
        mPreferences.edit {
            putBoolean(KEY_VIBRATOR, isNotification)
        }
    }

    @JvmStatic
    fun isVibrator(): Boolean{
        return mPreferences.getBoolean(KEY_VIBRATOR, DEFAULT_VALUE)
    }

    @JvmStatic
    fun clear() {
        // This also removes the first-launch flag, so isFirstLaunch becomes true again and the
        // next init seeds the defaults once more.
        mPreferences.edit().clear().apply()
    }

    @JvmStatic
    fun isFirstLaunch() : Boolean{
        return mPreferences.getBoolean(KEY_IS_FIRST_LAUNCH, true)
    }

    @JvmStatic
    fun setNotFirstLaunch(){
        mPreferences.edit {
            putBoolean(KEY_IS_FIRST_LAUNCH, false)
        }
    }
}
