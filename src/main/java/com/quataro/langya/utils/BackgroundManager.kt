/*
 * Registers itself with the Application as a lifecycle listener and counts started activities.
 * This lets it notice when the last visible activity stops. At that point it calls into
 * BaseApplication, unless an exit was flagged through setExit.
 */
package com.quataro.langya.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quataro.langya.base.BaseApplication

/**
 *
 * @description 前后台切换监听器
 */
object BackgroundManager: Application.ActivityLifecycleCallbacks {
    /**
     * Equals onActivityStarted calls minus onActivityStopped calls, so it is 0 when no activity is
     * visible.
     */
    private var mActivityCount = 0
    private var isExit = false//是否要退出应用


    @JvmStatic
    fun init(application: Application) {
        //是否要退出应用
        isExit = false
        //注册生命周期监听
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun setExit(isExit: Boolean) {
        BackgroundManager.isExit = isExit
    }




    @JvmStatic
    fun getActivityCount(): Int = mActivityCount

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Raises the count by one for each started activity, e.g. from 0 to 1 when the first
        // screen appears.
        mActivityCount++

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        //如果没有Activity了，切到后台
        if (--mActivityCount == 0) {
            // When setExit(true) is in effect, the background callback is skipped.
            if (!isExit){
                val application = BaseApplication.getInstance()
                application.appName()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
}
