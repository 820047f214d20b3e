/*
 * Launch screen that decides where the user goes first. After it asks for location and storage
 * permissions, it either checks the cached login or starts the one-key phone login through
 * OneKeyLoginHelper. A cached login is dropped once it is past its expiry; otherwise the presenter
 * loads the profile. The one-key flow runs through three SDK callbacks in order:
 * getPhoneInfoStatus opens the auth page, getOpenLoginAuthStatus reports whether it opened, and
 * getOneKeyLoginStatus delivers the token that the presenter exchanges for a session. Presenter
 * callbacks then send the user to the main screen, profile completion, the invite screen or the
 * regular login page.
 */
package com.quataro.langya.ui.launch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.Gson
import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.base.BaseApplication
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OneKeyTokenEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.ui.login.onekeylogin.FlashLoginContract
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginUIConfig
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.post
import com.quataro.langya.utils.AppPreferenceUtil
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.UserCacheUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

/**
 * 启动页
 */
class LaunchActivity : BaseActivity(), OpenLoginAuthListener, OneKeyLoginListener,
    FlashLoginContract.View, GetPhoneInfoListener {

    companion object {
        /**
         * Request codes for the third-party login screens opened from the auth page's WeChat and
         * QQ buttons.
         */
        private const val REQUEST_WECHAT_LOGIN = 1001
        private const val REQUEST_QQ_LOGIN = 1002

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LaunchActivity::class.java))
        }

        /**
         * Starts from the application context, which has no task of its own, so
         * FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
         */
        @JvmStatic
        fun startWithNewTask() {
            val application = BaseApplication.getInstance()
            val intent = Intent(application, LaunchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            application.startActivity(intent)
        }
    }

    private val mPresenter by lazy { LaunchPresenter(this) }

    /**
     * Holds the permission subscription so onDestroy can dispose it and the routing callback does
     * not run on a destroyed activity.
     */
    private var disposable: Disposable? = null
    /**
     * Set only after a one-key login returns a token; onIncompleteInfo reads it to choose between
     * profile completion and clearing the session.
     */
    private var isFlash = false

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_launch)
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        super.initViewBefore(savedInstanceState)
        UserCacheUtil.setDisplayIncompleteInfo(true)
        // The subscriber ignores the granted flag, so the routing below runs once the user
        // answers, whatever the answer.
        disposable =
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe {
                    LogUtil.e("本地token : ${if (UserCacheUtil.getToken().isNullOrEmpty()) "" else "******"}")
                    if (UserCacheUtil.isLogin()) {
                        val lastLoginTime = UserCacheUtil.getLastLoginTime()
                        val expiresIn = UserCacheUtil.getExpiresIn()
                        val currentTime = System.currentTimeMillis() / 1000
                        // Both sides are in seconds: a login saved at 1,000,000 with expiresIn
                        // 7200 counts as expired from 1,007,200 on, and then the cached data is
                        // cleared instead of fetching the profile.
                        if (currentTime >= (lastLoginTime + expiresIn)) {
                            toast(getString(R.string.toast_expires_login))
                            UserCacheUtil.reLoginWithClearData()
                            return@subscribe
                        }
                        mPresenter.myInfo()
                    } else {
                        OneKeyLoginHelper.getPhoneInfo(this@LaunchActivity)
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable?.isDisposed == false)
            disposable?.dispose()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Button handler for the portrait auth page: WeChat and QQ open the third-party login screen
     * for a result, and the phone button opens the regular login page with one-key login allowed.
     */
    private fun shanYanUIConfig() =
        OneKeyLoginUIConfig.configPortraitUI(this, View.OnClickListener {
            when (it.id) {
                R.id.mTvWeiChatLogin -> {
                    Navigator.goThirdPartyLoginForResult(
                        this,
                        REQUEST_WECHAT_LOGIN,
                        1
                    )
                }
                R.id.mTvQQLogin -> {
                    Navigator.goThirdPartyLoginForResult(
                        this,
                        REQUEST_QQ_LOGIN,
                        2
                    )
                }
                R.id.mTvCellPhoneLogin -> {
                    goLogin(true)
                }
            }
        })

    /**
     * The default httpCode is 10000, the same code onLoginByFlashSuccess treats as success; only
     * the 40002 branch passes a different code.
     */
    private fun goLogin(supportOneKeyLogin: Boolean = false, httpCode: Int = 10000) {
        Navigator.goLogin(this, supportOneKeyLogin, httpCode)
    }

    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        // On 1000 the auth page stays up, and a first launch also shows the user agreement over
        // it.
        if (code == 1000) {
            if (AppPreferenceUtil.isFirstLaunch()) {
                UserAgreementActivity.start(this)
            }
        } else {
            // 其他code失败，跳转登录页
            OneKeyLoginHelper.finishAuthActivity()
            goLogin()
            finish()
        }
        LogUtil.d("getOpenLoginAuthStatus , code:$code , result:$result")
    }

    override fun getOneKeyLoginStatus(code: Int, result: String?) {
        when (code) {
            1000 -> {
                // A 1000 with no payload has no token to parse, so it is handled like the failure
                // branch.
                if (result == null) {
                    toast(getString(R.string.toast_one_key_login_error))
                    OneKeyLoginHelper.finishAuthActivity()
                    goLogin()
                    finish()
                    return
                } else {
                    val mOneKeyTokenEntity = Gson().fromJson(result, OneKeyTokenEntity::class.java)
                    mPresenter.loginByFlash(mOneKeyTokenEntity.token)
                }
            }
            // 1011 closes the auth page and this activity without opening the login page.
            1011 -> {
                OneKeyLoginHelper.finishAuthActivity()
                finish()
            }
            else -> {
                toast(getString(R.string.toast_one_key_login_error))
                OneKeyLoginHelper.finishAuthActivity()
                goLogin()
                finish()
            }
        }
        // The payload of a 1000 result carries the token, so the log masks it.
        LogUtil.d("getOpenLoginAuthStatus , code:$code , result:${if (code == 1000) "******" else result}")
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        post(500) {
            OneKeyLoginHelper.finishAuthActivity()
            Navigator.goMainActivity(this)
            AppManager.finishAllActivity()
        }
    }

    override fun onMyInfoFailed(e: Throwable?) {
        post(500) {
            OneKeyLoginHelper.finishAuthActivity()
            // A failed profile fetch still enters the main screen when a cached profile and login
            // exist, so the app can start from cache.
            if (UserCacheUtil.getUserInfo() != null && UserCacheUtil.isLogin()) {
                Navigator.goMainActivity(this)
            } else {
                goLogin()
            }
            this.finish()
        }
    }

    override fun onIncompleteInfo() {
        // A cached session is cleared and the user logs in again, while a fresh one-key login goes
        // on to profile completion.
        if (!isFlash) {
            UserCacheUtil.reLoginWithClearData()
        } else {
            Navigator.goPerfectInfo(this, false)
        }
    }

    override fun onLoginByFlashSuccess(data: BaseEntity<TokenEntity>) {
        OneKeyLoginHelper.setLoadingVisibility(false)
        // 10000 stores the token and expiry, then type "login" loads the profile and any other
        // type opens the invite screen. 40002 opens the login page with that code, and other codes
        // only show the message, leaving the auth page open.
        when (data.code) {
            10000 -> {
                val result = data.data
                UserCacheUtil.saveTokenAndExpiresIn(result.token, result.expires_in)
                // Set before myInfo so that onIncompleteInfo treats this as a one-key session.
                isFlash = true
                if (result.type == "login") {
                    mPresenter.myInfo()
                } else {
                    hideLoading()
                    Navigator.goInvite(this)
                }
            }
            40002 -> {
                OneKeyLoginHelper.finishAuthActivity()
                goLogin(true, 40002)
                finish()
            }
            else -> {
                toast(data.msg)
                LogUtil.e(data.toString())
            }
        }
    }

    override fun onLoginByFlashFailed(e: Throwable) {
        LogUtil.e("onLoginByFlashFailed", e)
        toast(getString(R.string.toast_one_key_login_error))
        OneKeyLoginHelper.finishAuthActivity()
        goLogin()
        finish()
    }

    override fun getPhoneInfoStatus(code: Int, result: String?) {
        // Only 1022 opens the auth page, after its portrait and landscape layouts are set; any
        // other code goes straight to the login page.
        if (code == 1022) {
            OneKeyLoginHelper.setAuthThemeConfig(
                shanYanUIConfig(),
                OneKeyLoginUIConfig.configLandUI(this)
            )
            OneKeyLoginHelper.openLoginAuth(this, this)
        } else {
            goLogin()
            finish()
        }
    }

}
