/*
 * Wraps one lazily fetched OneKeyLoginManager behind static methods that Java can call. init must
 * run first: it gets the manager, sets debug mode from the build type and registers the app id
 * with the application context. Every other method calls through the nullable reference, so each
 * one quietly does nothing until init has run. Results reach callers only through the listeners
 * they pass in; this object keeps no state beyond the manager.
 */
package com.quataro.langya.ui.login.onekeylogin

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.AuthenticationExecuteListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.quataro.langya.BuildConfig
import com.quataro.langya.base.BaseApplication

object OneKeyLoginHelper {

    /**
     * 一键登录管理器。
     */
    private var mOneKeyLoginManager: OneKeyLoginManager? = null

    /**
     * 一键登录 app_id。
     */
    private const val appId = "YOUR_SHANYAN_APP_ID"

    /**
     * 初始化 SDK。
     */
    @JvmStatic
    fun init() {
        // The null check keeps a single manager across repeated init calls, but setDebug and init
        // still run again on each call.
        if (mOneKeyLoginManager == null) {
            mOneKeyLoginManager = OneKeyLoginManager.getInstance()
        }
        mOneKeyLoginManager?.setDebug(BuildConfig.DEBUG)
        mOneKeyLoginManager?.init(
            BaseApplication.getInstance(),
            appId,
            object : InitListener {
                override fun getInitStatus(status: Int, msg: String?) {}
            })
    }

    /**
     * 获取手机信息。
     *
     * [GetPhoneInfoListener]
     */
    @JvmStatic
    fun getPhoneInfo(listener: GetPhoneInfoListener?) {
        mOneKeyLoginManager?.getPhoneInfo(listener)
    }

    /**
     * 拉起登录授权页（UI）。
     *
     * [OpenLoginAuthListener]
     * [OneKeyLoginListener]
     */
    @JvmStatic
    fun openLoginAuth(
        openLoginAuthListener: OpenLoginAuthListener,
        oneKeyLoginListener: OneKeyLoginListener
    ) {
        // The first argument is always false. The two listeners are handed straight to the SDK.
        mOneKeyLoginManager?.openLoginAuth(false, openLoginAuthListener, oneKeyLoginListener)
    }

    /**
     * 设置授权页面 UI。
     *
     * [ShanYanUIConfig]
     *
     * @param shanPortraitYanUIConfig 竖屏 UI
     * @param shanLandYanUIConfig 横屏 UI
     */
    @JvmStatic
    fun setAuthThemeConfig(
        shanPortraitYanUIConfig: ShanYanUIConfig,
        shanLandYanUIConfig: ShanYanUIConfig
    ) {
        // Both orientations must be supplied. OneKeyLoginUIConfig builds a customised portrait
        // config and a default landscape one for this call.
        mOneKeyLoginManager?.setAuthThemeConfig(shanPortraitYanUIConfig, shanLandYanUIConfig)
    }

    /**
     * 添加监听。
     *
     * [ActionListener]
     */
    @JvmStatic
    fun setActionListener(actionListener: ActionListener) {
        mOneKeyLoginManager?.setActionListener(actionListener)
    }

    /**
     * 关闭登录页面（Activity）。
     */
    @JvmStatic
    fun finishAuthActivity() {
        mOneKeyLoginManager?.finishAuthActivity()
    }

    /**
     * 普通取号。
     *
     * [AuthenticationExecuteListener]
     */
    @JvmStatic
    fun startAuthentication(authenticationExecuteListener: AuthenticationExecuteListener) {
        // Unlike openLoginAuth, this opens no authorization page; the result arrives only on the
        // given listener.
        mOneKeyLoginManager?.startAuthentication(authenticationExecuteListener)
    }

    /**
     * 设置是否显示 loading 消息框。
     *
     * @param isVisible boolean
     */
    @JvmStatic
    fun setLoadingVisibility(isVisible: Boolean) {
        mOneKeyLoginManager?.setLoadingVisibility(isVisible)
    }

}
