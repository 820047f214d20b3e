/*
 * Runs a QQ or WeChat sign-in chosen by an intent extra, showing only a loading indicator. Once
 * the window attaches it starts the SDK login; QQ answers through listener callbacks, while WeChat
 * answers through onResume, where the stored code is exchanged for an access token. The tokens go
 * to ThirdPartyPresenter, and the server reply decides the route: cache the token and load the
 * profile, or open the invite, bind-phone, perfect-info or login screen. Any failure shows a toast
 * and finishes.
 */
package com.quataro.langya.ui.login.thirdparty

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.QQAccessTokenEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.WechatAccessTokenEntity
import com.quataro.langya.thirdparty.controller.QQLoginController
import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.thirdparty.util.WechatUtil
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.post
import com.quataro.langya.utils.toast
import com.tencent.tauth.UiError

/**
 * 第三方登录
 */
class ThirdPartyLoginActivity : BaseActivity(), QQLoginController.QQLoginListener, ThirdPartyContract.View {
    /**
     * Created on first use, after the activity exists, because the presenter keeps this activity
     * as its view.
     */
    private val mPresenter: ThirdPartyPresenter by lazy { ThirdPartyPresenter(this) }
    /**
     * Set only when a WeChat login is launched, so onResume handles one authorization result and
     * ignores other resumes.
     */
    private var mIsWechatLoggingIn = false
    @LoginType
    private var loginType: Int = TYPE_NONE

    companion object {
        const val TYPE_NONE = 0 //无
        const val TYPE_WECHAT = 1 //微信
        const val TYPE_QQ = 2 //QQ
        private const val EXTRA_LOGIN_TYPE = "EXTRA_LOGIN_TYPE"

        @Target(
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.FIELD
        )
        /**
         * Marks Ints meant to hold one of the TYPE_ constants; nothing here checks the value.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class LoginType

        /**
         * With the default TYPE_NONE, the screen shows a toast and finishes as soon as it
         * attaches.
         */
        fun startForResult(
            activity: Activity,
            requestCode: Int,
            @LoginType loginType: Int = TYPE_NONE
        ) {
            val intent = Intent(activity, ThirdPartyLoginActivity::class.java)
            intent.putExtra(EXTRA_LOGIN_TYPE, loginType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_third_party)
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        loginType = intent.getIntExtra(EXTRA_LOGIN_TYPE, TYPE_NONE)
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Login starts here, after the window is attached; a failure to show the loading dialog is
     * only logged, so the login still starts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            showLoading(getString(R.string.text_logging_in))
        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtil.e(e)
        }

        // Example: TYPE_WECHAT sets the flag and then opens WeChat, TYPE_QQ passes this activity
        // as the QQ listener, and 0 or any other value shows an unsupported-method toast and
        // closes.
        when (loginType) {
            TYPE_WECHAT -> {
                mIsWechatLoggingIn = true
                WechatController.login(this)
            }
            TYPE_QQ -> QQLoginController.login(this, this)
            else -> {
                toast("暂不支持的登录方式")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the QQ controller so that its SDK can deliver the onQQLogin
        // callbacks below.
        QQLoginController.onActivityResult(requestCode, resultCode, data)
    }


    // 获取QQ登录返回的access_token与openId回调
    override fun onQQLoginResult(result: QQAccessTokenEntity) {
        LogUtil.e(result.toString())
        mPresenter.loginByQQ(result.openid, result.access_token)
    }

    override fun onQQLoginCancel() {
        finish()
    }

    override fun onQQLoginFailed(error: UiError?) {
        LogUtil.e(error.toString())
        finish()
    }

    /**
     * Routes on the server reply. Code 40002 opens the login screen with that code. A non-empty
     * token is cached, and type "login" then loads the profile while any other type opens the
     * invite screen. With no token but a session key, the flow continues in loginBySessionKey.
     * With neither, a toast is shown and the screen finishes.
     */
    override fun onLoginByQQSuccess(result: BaseEntity<TokenEntity>) {
        if (result.code == 40002) {
            hideLoading()
            Navigator.goLogin(this@ThirdPartyLoginActivity, true, 40002)
            finish()
            return
        }

        val data: TokenEntity = result.data
        if (!data.token.isNullOrEmpty()) {
            UserCacheUtil.saveTokenAndExpiresIn(data.token, data.expires_in)
            if (data.type == "login") {
                mPresenter.myInfo()
            } else {//注册
                hideLoading()
                Navigator.goInvite(this)
            }
        } else if (!data.session_key.isNullOrEmpty()) {
            loginBySessionKey(data, data.session_key!!)
        } else {
            hideLoading()
            toast("QQ登录出错，请稍候再试")
            finish()
        }
    }

    override fun onLoginByQQFailed(e: Throwable) {
        toast(e.message)
        finish()
    }

    /**
     * Same routing as the QQ handler; only the error text differs.
     */
    override fun onLoginByWechatSuccess(result: BaseEntity<TokenEntity>) {
        if (result.code == 40002) {
            hideLoading()
            Navigator.goLogin(this@ThirdPartyLoginActivity, true, 40002)
            finish()
            return
        }

        val data: TokenEntity = result.data
        if (!data.token.isNullOrEmpty()) {
            UserCacheUtil.saveTokenAndExpiresIn(data.token, data.expires_in)
            if (data.type == "login") {
                mPresenter.myInfo()
            } else {//注册
                hideLoading()
                Navigator.goInvite(this)
            }
        } else if (!data.session_key.isNullOrEmpty()) {
            loginBySessionKey(data, data.session_key!!)
        } else {
            hideLoading()
            toast("微信登录出错，请稍候再试")
            finish()
        }
    }

    /**
     * 使用sessionKey继续登录
     * @param data
     * @param sessionKey
     */
    private fun loginBySessionKey(data: TokenEntity, sessionKey: String) {
        //绑定手机号
        if (data.token.isNullOrEmpty()) {
            // With no token, the session key is handed to the bind-phone screen and this screen
            // closes.
            hideLoading()
            Navigator.goBindPhone(this@ThirdPartyLoginActivity, sessionKey)
            finish()
        } else {//已有账号并登录
            mPresenter.myInfo()
        }
    }

    override fun onLoginByWechatFailed(e: Throwable) {
        toast(e.message)
        finish()
    }

    // 第三方登录
    override fun onWechatAccessTokenSuccess(data: WechatAccessTokenEntity) {
        // This is the second WeChat step: the openid and token obtained from the code are sent to
        // the server login.
        mPresenter.loginByWechat(data.openid, data.access_token)
    }

    override fun onWechatAccessTokenFailed(e: Throwable) {
        toast(e.message)
        finish()
    }

    // 用户信息
    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        // 延迟300毫秒后关闭授权页和所有页面，进入主页
        post(300) {
            // Runs 300 ms after the profile arrives. It closes the one-key auth page and all
            // activities, then opens the main screen; loading is not hidden on this path.
            OneKeyLoginHelper.finishAuthActivity()
            AppManager.finishAllActivity()
            Navigator.goMainActivity(this)
        }
    }

    override fun onMyInfoFailed(e: Throwable?) {
        toast(e?.message)
        finish()
    }

    // 需要完善用户信息
    override fun onIncompleteInfo() {
        // Reached on profile code 20002: the perfect-info screen opens with false and this screen
        // closes.
        hideLoading()
        Navigator.goPerfectInfo(this, false)
        finish()
    }

    /**
     * 从微信授权返回时，处理授权结果
     */
    override fun onResume() {
        super.onResume()

        // Ignores resumes unless a WeChat login was started. Clearing the flag first means a later
        // resume cannot exchange a code again.
        if (!mIsWechatLoggingIn) return
        mIsWechatLoggingIn = false

        // 获取微信授权回调的code
        val code = WechatUtil.getCode(this)
        // An empty stored code means no authorization came back, so the screen closes without a
        // toast; otherwise the exchange request is sent and then WechatUtil.clear is called.
        if (code.isEmpty()) {
            finish()
            return
        }

        // 使用Code换取AccessToken
        mPresenter.getWechatAccessToken(code)

        // 清除
        WechatUtil.clear(this)
    }
}
