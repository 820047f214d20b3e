/*
 * Provides the account settings screen: it shows the user's masked phone number and the app cache
 * size, clears caches, opens related screens, and handles logout. Logout clears local user data
 * and then runs a one-key login chain through the listener callbacks: getPhoneInfoStatus opens the
 * auth page, getOneKeyLoginStatus passes the returned token to the presenter,
 * onLoginByFlashSuccess stores the token and requests the profile, and onMyInfoSuccess goes to the
 * main screen. Failures along the way generally route to goLogin. The userInfo field is reloaded
 * from UserCacheUtil in initView, onResume and after a successful phone change, so phoneStr always
 * reads a fresh copy.
 */
package com.quataro.langya.ui.mine.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.google.gson.Gson
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.bean.ReleaseActionBean
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OneKeyTokenEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.thirdparty.controller.QQLoginController
import com.quataro.langya.ui.launch.UserAgreementActivity
import com.quataro.langya.ui.login.onekeylogin.FlashLoginContract
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginUIConfig
import com.quataro.langya.ui.mine.setting.about.AboutActivity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.AppCacheUtil
import com.quataro.langya.utils.AppPreferenceUtil
import com.quataro.langya.utils.BackgroundManager
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.FileUtils
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.appName
import com.quataro.langya.utils.disklrucache.LruCacheManager
import com.quataro.langya.utils.post
import com.quataro.langya.utils.toast
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_setting.*
import kotlin.concurrent.thread

class SettingActivity : BaseActivity(), GetPhoneInfoListener, OpenLoginAuthListener,
    OneKeyLoginListener, FlashLoginContract.View {

    /**
     * Set by refreshPhone before any read; phoneStr would throw if it ran first.
     */
    private lateinit var userInfo: UserInfoEntity

    /**
     * Created on first use, which happens only in the one-key login path, so the settings screen
     * alone never builds a presenter.
     */
    private val mPresenter by lazy { SettingPresenter(this) }

    /**
     * One dialog instance is reused; logout replaces its convert listener before each show, so the
     * handlers bind to the current dialog.
     */
    private val mLogoutDialog by lazy {
        NiceDialog.init().setLayoutId(R.layout.dialog_title_text)
    }

    override fun initView() {
        settingAboutTitleTextView.text = getString(R.string.format_about).format(appName())
        refreshPhone()
        loadCacheSize()
    }

    override fun onResume() {
        super.onResume()
        refreshPhone()
    }

    /**
     * Without the storage permission the size label keeps its layout default instead of being
     * computed.
     */
    private fun loadCacheSize() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Summing cache sizes touches the file system, so it runs off the main thread and only the
        // label update is posted back.
        thread {
            val cacheSize = AppCacheUtil.getTotalCacheSizeStr(this)
            post { settingCacheSizeTextView.text = cacheSize }
        }
    }

    private fun refreshPhone() {
        userInfo = UserCacheUtil.getUserInfo()
        settingPhoneTextView.text = phoneStr()
    }

    // Shows only the first three and the last four digits of the phone number
    private fun phoneStr(): String {
        val phone = userInfo.phone
        // For a phone such as 12345678901, the format receives 123 and 8901; any number shorter
        // than 11 characters makes substring throw.
        return getString(R.string.format_private_phone_number).format(
            phone.substring(0, 3),
            phone.substring(7, 11)
        )
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_setting)
    }

    override fun initListener() {
        settingToolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {}

    fun changePhone(view: View) {
        // Ignores a tap that ClickController reports as too soon after the previous one; the other
        // click handlers use the same guard.
        if (ClickController.isFastClick()) return
        Navigator.goChangePhoneForResult(this, REQUEST_CHANGE_PHONE)
    }

    fun privacyAndNotification(view: View) {
        if (ClickController.isFastClick()) return
        Navigator.goPrivacy(this)
    }

    fun clearCache(view: View) {
        if (ClickController.isFastClick()) return

        // All three stores are cleared on a worker thread, and the size is recomputed only after
        // they finish, so the label shows the post-clear total.
        thread {
            AppCacheUtil.clearAllCache(this)
            // Overwrites the stored releaseActionBean with a fresh instance instead of deleting
            // the file.
            FileUtils.saveObjectToLocal(this, "releaseActionBean", ReleaseActionBean())
            LruCacheManager.getLruCacheManager(this).clear()
            post {
                toast(getString(R.string.toast_clear_done))
                loadCacheSize()
            }
        }
    }

    fun about(view: View) {
        if (ClickController.isFastClick()) return
        AboutActivity.start(this)
    }

    fun logout(view: View) {
        if (ClickController.isFastClick()) return
        // The confirm handler clears the QQ session, the saved releaseActionBean, the LRU cache
        // and the user cache before requesting phone info, so the login flow starts from an empty
        // state.
        mLogoutDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                holder.getView<TextView>(R.id.dialogTitleTextView).hide()
                holder.setText(
                    R.id.dialogTextContentTextView,
                    getString(R.string.text_logout_confirm)
                )
                holder.setOnClickListener(R.id.dialogTextCancelTextView) { dialog.dismiss() }
                holder.setOnClickListener(R.id.dialogTextConfirmTextView) {
                    dialog.dismiss()
                    QQLoginController.logout(this@SettingActivity)
                    FileUtils.saveObjectToLocal(
                        this@SettingActivity,
                        "releaseActionBean",
                        ReleaseActionBean()
                    )
                    LruCacheManager.getLruCacheManager(this@SettingActivity).clear()
                    UserCacheUtil.clearData()
                    showLoading()
                    // The result arrives in getPhoneInfoStatus, which owns hiding the loading
                    // indicator shown just before.
                    OneKeyLoginHelper.getPhoneInfo(this@SettingActivity)
                    MobclickAgent.onProfileSignOff()
                }
            }
        }).show(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results matter, and only the phone-change request triggers a refresh;
        // login request codes fall through unhandled.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CHANGE_PHONE -> refreshPhone()
                }
            }
        }
    }

    override fun getPhoneInfoStatus(code: Int, result: String?) {
        // Code 1022 leads to the auth page with portrait and landscape layouts applied; any other
        // code abandons one-key login for the normal login screen.
        if (code == 1022) {
            OneKeyLoginHelper.setAuthThemeConfig(
                shanYanUIConfig(),
                OneKeyLoginUIConfig.configLandUI(this)
            )
            OneKeyLoginHelper.openLoginAuth(this, this)
        } else {
            hideLoading()
            goLogin()
            finish()
        }
    }

    /**
     * The click listener serves the custom views in the auth layout: the two third-party icons
     * open third-party login with their own request codes, and the other-phone link opens normal
     * login with one-key login allowed.
     */
    private fun shanYanUIConfig(): ShanYanUIConfig {
        return OneKeyLoginUIConfig.configPortraitUI(this@SettingActivity, View.OnClickListener {
            when (it.id) {
                R.id.oneKeyLoginThirdPartLoginForWechatImageView -> Navigator.goThirdPartyLoginForResult(
                    this,
                    REQUEST_WECHAT_LOGIN,
                    1
                )

                R.id.oneKeyLoginThirdPartLoginForQQImageView -> Navigator.goThirdPartyLoginForResult(
                    this,
                    REQUEST_QQ_LOGIN,
                    2
                )

                R.id.oneKeyLoginOtherPhoneLoginTextView -> goLogin(true)
            }
        })
    }

    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        hideLoading()
        // Any code other than 1000 closes the auth page and falls back to normal login; on 1000
        // the page stays open and the user agreement is shown on first launch.
        if (code != 1000) {
            OneKeyLoginHelper.finishAuthActivity()
            goLogin()
            finish()
        } else {
            if (AppPreferenceUtil.isFirstLaunch()) {
                UserAgreementActivity.start(this)
            }
        }
        LogUtil.d("getOpenLoginAuthStatus , code:$code , result:$result")
    }

    /**
     * With the defaults, login opens without one-key support and with httpCode 10000; the app's
     * activity stack is then exited through AppManager.
     */
    private fun goLogin(
        supportOneKeyLogin: Boolean = false,
        httpCode: Int = 10000
    ) {
        Navigator.goLogin(this, supportOneKeyLogin, httpCode)
        AppManager.AppExit()
    }

    /**
     * Code 1000 carries the token JSON, 1011 exits the app instead of returning to login, and
     * every other code shows an error and falls back to normal login.
     */
    override fun getOneKeyLoginStatus(code: Int, result: String?) {
        when (code) {
            1000 -> {
                // A 1000 result with no body is treated like a failure, since there is no token to
                // parse.
                if (result == null) {
                    toast(getString(R.string.toast_one_key_login_error))
                    OneKeyLoginHelper.finishAuthActivity()
                    goLogin()
                    finish()
                    return
                }

                LogUtil.e(result)
                val mOneKeyTokenEntity = Gson().fromJson(result, OneKeyTokenEntity::class.java)
                mPresenter.loginByFlash(mOneKeyTokenEntity.token)
            }

            1011 -> {
                OneKeyLoginHelper.finishAuthActivity()
                BackgroundManager.setExit(true)
                AppManager.AppExit()
            }

            else -> {
                toast(getString(R.string.toast_one_key_login_error))
                OneKeyLoginHelper.finishAuthActivity()
                goLogin()
                finish()
            }
        }
        LogUtil.d("getOpenLoginAuthStatus , code:$code , result:$result")
    }

    /**
     * The auth page's loading indicator is hidden first so that an error toast is visible.
     */
    override fun onLoginByFlashSuccess(data: BaseEntity<TokenEntity>) {
        OneKeyLoginHelper.setLoadingVisibility(false)

        // A server code other than 10000 leaves the auth page open, so the user can retry there.
        if (data.code != 10000) {
            toast(data.msg)
            LogUtil.e(data.toString())
            return
        }

        // The token must be saved before myInfo runs so the profile request can use it.
        data.data.apply {
            UserCacheUtil.saveTokenAndExpiresIn(token, expires_in)
            mPresenter.myInfo()
        }
    }

    override fun onLoginByFlashFailed(e: Throwable) {
        LogUtil.e("onLoginByFlashFailed", e)
        toast(getString(R.string.toast_one_key_login_error))
        OneKeyLoginHelper.finishAuthActivity()
        goLogin()
        finish()
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        // Navigation waits 300 ms, and the check inside skips it if the activity has been
        // destroyed in the meantime.
        post(300) {
            if (isDestroyed) return@post
            OneKeyLoginHelper.finishAuthActivity()
            // Every open activity is finished before the main screen starts, so back does not
            // return to settings.
            AppManager.finishAllActivity()
            Navigator.goMainActivity(this)
        }
    }

    override fun onIncompleteInfo() {
        Navigator.goPerfectInfo(this, false)
    }

    /**
     * Unlike the other failure callbacks, this one keeps the auth page open and does not redirect.
     */
    override fun onMyInfoFailed(e: Throwable?) {
        toast(e?.message)
        LogUtil.e(e)
    }

    /**
     * The request codes are distinct, so onActivityResult can tell a phone change apart from the
     * two third-party login results.
     */
    companion object {
        private const val REQUEST_WECHAT_LOGIN = 1001
        private const val REQUEST_QQ_LOGIN = 1002
        private const val REQUEST_CHANGE_PHONE = 1000

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
