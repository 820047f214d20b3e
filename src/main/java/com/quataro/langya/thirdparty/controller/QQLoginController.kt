/*
 * Wraps the Tencent SDK into a single QQ login flow. init creates one shared Tencent instance, and
 * login stores a listener and then either starts the SDK login with this object as the callback or
 * reports a still-valid session at once. The host activity must forward its onActivityResult here
 * so the SDK can route the outcome to onComplete, onCancel or onError. Each of those three
 * callbacks notifies the stored listener and then clears it, so each login reports at most once.
 */
package com.quataro.langya.thirdparty.controller

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.quataro.langya.entity.QQAccessTokenEntity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

object QQLoginController : IUiListener {

    interface QQLoginListener {
        fun onQQLoginResult(result: QQAccessTokenEntity)
        fun onQQLoginCancel()
        fun onQQLoginFailed(error: UiError?)
    }

    /**
     * Kept only until one of the three callbacks fires; a second login before then replaces it, so
     * only the latest caller hears the outcome.
     */
    private var listener: QQLoginListener? = null

    @JvmStatic
    fun init(application: Application, qqAppId: String, authorities: String) {
        // Only the first call creates the instance, and later calls with another app id keep the
        // first one.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(qqAppId, application.applicationContext, authorities)
        }
    }

    private var mTencent: Tencent? = null

    fun login(activity: Activity, listener: QQLoginListener) {
        this.listener = listener
        // A session that is still valid is handed to the listener as it stands. If init has not
        // run, nothing is requested and the listener gets no callback.
        if (mTencent?.isSessionValid != true) {
            mTencent?.login(activity, "get_simple_userinfo,add_topic", this)
        } else {
            onComplete(JSONObject().put("openid", mTencent!!.openId).put("access_token", mTencent!!.accessToken))
        }
    }

    fun logout(context: Context) {
        mTencent?.logout(context)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return Tencent.onActivityResultData(requestCode, resultCode, data, this)
    }

    override fun onComplete(result: Any?) {
        // The SDK result is turned into text and parsed by Gson, so a valid session gives an
        // entity with only openid and access_token filled; a null result gives an entity of empty
        // strings and zeros, so the listener is still called.
        val mQQLoginEntity: QQAccessTokenEntity =
            if (result != null) Gson().fromJson(result.toString(), QQAccessTokenEntity::class.java)
            else QQAccessTokenEntity("", 0, "", 0, 0L, 0, "", "", "", "", "", "", 0, 0L, 0)
        listener?.onQQLoginResult(mQQLoginEntity)
        listener = null
    }

    override fun onCancel() {
        listener?.onQQLoginCancel()
        listener = null
    }

    override fun onError(error: UiError?) {
        listener?.onQQLoginFailed(error)
        listener = null
    }
}
