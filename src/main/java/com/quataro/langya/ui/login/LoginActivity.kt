/*
 * Runs the login screen, which offers SMS-code login, QQ and WeChat login, and a one-key login
 * page driven by OneKeyLoginHelper and the SDK listener callbacks this class implements. User
 * actions check their input, then call LoginPresenter, and the presenter reports back through the
 * LoginContract.View methods. A successful token is cached, then the user info is requested (or
 * the invite screen opens), and the app moves to the main screen. The one-key flow runs in a fixed
 * order: getPhoneInfoStatus, then getOpenLoginAuthStatus, then getOneKeyLoginStatus, then
 * loginByFlash. The start code passed in the intent decides which warning dialog appears and what
 * the one-key button does.
 */
package com.quataro.langya.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.Gson
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.base.BaseApplication
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OneKeyTokenEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.thirdparty.controller.QQLoginController
import com.quataro.langya.ui.launch.UserAgreementActivity
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginUIConfig
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.AppPreferenceUtil
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.StringUtils
import com.quataro.langya.utils.TimeCount
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.show
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.UserCacheUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(),
    LoginContract.View,
    GetPhoneInfoListener,
    OpenLoginAuthListener,
    OneKeyLoginListener {

    companion object {
        private const val EXTRA_SUPPORT_ONE_KEY_LOGIN = "EXTRA_SUPPORT_ONE_KEY_LOGIN"
        private const val EXTRA_HTTP_CODE = "EXTRA_HTTP_CODE"

        private const val REQUEST_QQ_LOGIN = 1000
        private const val REQUEST_WECHAT_LOGIN = 1001

        /**
         * Leaving httpCode at 10000 means shouldShowDialog shows no dialog, and toOneKeyLogin
         * simply finishes this screen.
         */
        fun start(context: Context, supportOneKeyLogin: Boolean, httpCode: Int = 10000) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context, so the flag is set only when the caller passes the
                // application context.
                if (context == BaseApplication.getInstance().applicationContext) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtra(EXTRA_SUPPORT_ONE_KEY_LOGIN, supportOneKeyLogin)
                putExtra(EXTRA_HTTP_CODE, httpCode)
            }
            context.startActivity(intent)
        }
    }

    // Controls whether the one-key button is visible. Any failed one-key step clears it for the
    // rest of this activity instance.
    private var mSupportOneKeyLogin = false
    private var time: TimeCount? = null //验证码倒计时
    private var mHttpCode = 10000//接口返回码
    // The presenter is created on first use and calls back into this activity through the View
    // methods below.
    private val mPresenter by lazy { LoginPresenter(this) }
    // Both dialogs are lazily created single instances. Their convert listener is set again before
    // each show, so the text always matches the current mHttpCode.
    private val mAccountDisabledDialog by lazy {/*账号封禁弹窗*/
        NiceDialog.init().setLayoutId(R.layout.dialog_account_disabled)
    }
    private val mOtherDeviceLoginDialog by lazy {/*账号在其它设备登录*/
        NiceDialog.init().setLayoutId(R.layout.dialog_other_device_login)
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        super.initViewBefore(savedInstanceState)
        // The defaults match those of start(), so an intent without extras behaves like a normal
        // login with one-key login disabled.
        mSupportOneKeyLogin = intent.getBooleanExtra(EXTRA_SUPPORT_ONE_KEY_LOGIN, false)
        mHttpCode = intent.getIntExtra(EXTRA_HTTP_CODE, 10000)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_login)
    }

    override fun initView() {
        loadOneKeyLoginStatus()
        flushPrivacy()
    }

    private fun loadOneKeyLoginStatus() {
        loginGoOneKeyTextView.run {
            if (mSupportOneKeyLogin) show() else hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The dialog check runs when the window attaches, so the dialog shows over the visible
        // login screen.
        shouldShowDialog()
        if (AppPreferenceUtil.isFirstLaunch()) {//初次安装app
            UserAgreementActivity.start(this)
        }
    }

    /**
     * 检查是否需要显示封号弹框
     */
    private fun shouldShowDialog() {
        // Codes 40002 and 20003 share the account-disabled dialog. Codes 20001 and 20004 share the
        // other-device dialog, whose text showOtherDeviceLogin then picks by code. Any other code
        // shows nothing.
        when (mHttpCode) {
            40002, 20003 -> showAccountDisabledDialog()
            20001 -> showOtherDeviceLogin()
            20004 -> showOtherDeviceLogin()
        }
    }

    /**
     * 显示其它设备登录的弹框
     */
    private fun showOtherDeviceLogin() {
        mOtherDeviceLoginDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                holder.setOnClickListener(R.id.dialogOtherDeviceLoginConfirmTextView) {
                    dialog.dismiss()
                }
                // 20001 shows the login-expired text and 20004 shows the other-device text. The
                // dialog is only opened for these two codes.
                if (mHttpCode == 20001) holder.setText(
                    R.id.dialogOtherDeviceLoginTextView,
                    getString(R.string.toast_login_expired)
                ) else if (mHttpCode == 20004) {
                    holder.setText(
                        R.id.dialogOtherDeviceLoginTextView,
                        getString(R.string.text_account_login_other_device)
                    )
                }
            }
        }).show(supportFragmentManager)
    }

    /**
     * 显示账号被封提示弹框
     */
    private fun showAccountDisabledDialog() {
        mAccountDisabledDialog.setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                holder.getView<TextView>(R.id.accountDisabledContentTextView).text =
                    getAccountDisabledContent()
                // The cached user data is cleared only when the user confirms. setOutCancel(false)
                // below stops an outside tap from closing the dialog without this step.
                holder.setOnClickListener(R.id.accountDisabledConfirmTextView) {
                    dialog.dismiss()
                    UserCacheUtil.clearData()
                }
            }
        }).setOutCancel(false).show(supportFragmentManager)
    }

    /**
     * 获取封号弹框的文案
     */
    private fun getAccountDisabledContent(): CharSequence {
        var customID: Int
        try {
            // A failure to read the cached user info falls back to 0, which selects the
            // phone-based wording below.
            customID = UserCacheUtil.getUserInfo().custom_id
        } catch (e: Exception) {
            customID = 0
            e.printStackTrace()
            LogUtil.e(e)
        }
        var what: String
        if (customID != 0) {
            what = String.format(
                getString(R.string.format_account_disabled_content),
                customID, getString(R.string.text_service_email_address)
            )
        } else {
            what = String.format(
                getString(R.string.format_account_disabled_content_by_phone),
                getString(R.string.text_service_email_address)
            )
        }
        val ssb = SpannableStringBuilder(what)
        // The support color runs from just after the marker string to the end of the text. For
        // example, a marker found at index 20 with length 5 colors the text from index 25 to the
        // end.
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this@LoginActivity,
                    R.color.support_color
                )
            ),
            what.indexOf(getString(R.string.text_account_disabled_email_index)) + getString(R.string.text_account_disabled_email_index).length,
            what.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    private fun flushPrivacy() {
        //处理协议高亮显示模块
        val userAgreementStr = getString(R.string.text_login_user_agreement)
        val privacyPolicyStr = getString(R.string.text_login_privacy_policy)
        // Both link words are put into the template first. Their positions are then found in the
        // formatted text. For example, if the user agreement word starts at 7 and has 4
        // characters, its clickable span covers 7 to 11. indexOf finds only the first occurrence
        // of each word.
        val loginPrivacy = String.format(getString(R.string.text_login_privacy), userAgreementStr, privacyPolicyStr)
        val userAgreementStart = loginPrivacy.indexOf(userAgreementStr)
        val userAgreementEnd = userAgreementStart + userAgreementStr.length
        val privacyPolicyStart = loginPrivacy.indexOf(privacyPolicyStr)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length
        val ssb = SpannableStringBuilder()
        ssb.append(loginPrivacy)
        //设置可点击文字颜色
        ssb.setSpan(object : ClickableSpan() {
            //文件点击事件监听
            override fun onClick(widget: View) {
                //点击快速点击处理
                if (ClickController.isFastClick()) {
                    return
                }
                Navigator.goWebView(
                    this@LoginActivity, "https://uapi.service.example/agreement",
                    getString(R.string.text_user_agreement), 300
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // Drawing the link in the support color without an underline replaces
                // ClickableSpan's default link styling.
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.support_color)
                ds.isUnderlineText = false // 去掉下划线
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置可点击区域

        //设置可点击文字颜色
        ssb.setSpan(object : ClickableSpan() {
            //文件点击事件监听
            override fun onClick(widget: View) {
                if (ClickController.isFastClick()) {
                    return
                }
                Navigator.goWebView(
                    this@LoginActivity, "https://uapi.service.example/privacy",
                    getString(R.string.text_privacy_policy), 300
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.support_color)
                ds.isUnderlineText = false //去掉下划线
            }
        }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置可点击区域
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans. The
        // transparent highlight removes the colored background shown on a tapped link.
        loginPrivacyTextView.movementMethod = LinkMovementMethod.getInstance()
        loginPrivacyTextView.highlightColor = ContextCompat.getColor(
            this, R.color.transparent
        )
        loginPrivacyTextView.text = ssb
    }


    override fun initListener() {
    }

    override fun initData() {
        // The countdown is created with 60000 and 1000 and bound to the get-code view. It is
        // started only after onSendSmsSuccess receives code 10000.
        time = TimeCount(60000, 1000)//构造倒计时对象
        time?.setView(mContext, loginGetCodeTextView)
    }

    /**
     * 页面销毁时取消倒计时
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the countdown from touching the view after the activity is
        // destroyed.
        time?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to QQLoginController whatever its request code.
        QQLoginController.onActivityResult(requestCode, resultCode, data)
    }

    fun toOneKeyLogin(view: View) {
        if (ClickController.isFastClick()) return
        // With the default start code of 10000 this button just finishes the screen. Any other
        // code shows the loading view and begins the one-key flow with getPhoneInfo, which answers
        // in getPhoneInfoStatus.
        if (mHttpCode != 10000) {
            showLoading()
            OneKeyLoginHelper.getPhoneInfo(this)
        } else finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppManager.AppExit()
    }

    fun loginByQQ(view: View) {
        if (ClickController.isFastClick()) return
        // The request code and type argument come in pairs: REQUEST_QQ_LOGIN goes with 2 and
        // REQUEST_WECHAT_LOGIN goes with 1. The same pairs are used on the one-key page.
        Navigator.goThirdPartyLoginForResult(
            this, REQUEST_QQ_LOGIN, 2
        )
        MobclickAgent.onProfileSignIn("QQ", "QQ")
    }

    fun loginByWechat(view: View) {
        if (ClickController.isFastClick()) return
        Navigator.goThirdPartyLoginForResult(
            this, REQUEST_WECHAT_LOGIN, 1
        )
        MobclickAgent.onProfileSignIn("WeChat", "WeChat")
    }

    fun loginByCode(view: View) {
        if (ClickController.isFastClick()) return
        // Only emptiness is checked for the phone here. The length and format checks live in
        // getCode(View), which sends the SMS.
        if (StringUtils.isEmpty(getPhone())) {
            toast(getString(R.string.toast_verify_phone))
            return
        }
        val code = getCode()
        if (StringUtils.isEmpty(code)) {
            toast(getString(R.string.hint_input_code))
            return
        }
        // The code must be exactly 6 characters, so "12345" is rejected before any request is
        // made.
        if (code.length != 6) {
            toast(getString(R.string.toast_code_length_error))
            return
        }
        showLoading(getString(R.string.text_logging_in))
        // The loading view stays up until onLoginSuccess or onLoginFailed hides it.
        mPresenter.loginByCode(getPhone(), code)
    }

    private fun getCode(): String {
        return loginCodeEditText.text.toString()
    }

    fun getCode(view: View) {
        if (ClickController.isFastClick()) return
        val phone = getPhone()
        if (StringUtils.isEmpty(phone)) {
            toast(getString(R.string.hint_input_phone))
            return
        }
        if (phone.length != 11) {
            toast(getString(R.string.toast_phone_length_error))
            return
        }
        // The pattern accepts 11 digits that start with 1 and whose second digit is 2 to 9. For
        // example, "13812345678" passes and "10812345678" fails.
        if (!phone.matches("^1[23456789]\\d{9}$".toRegex())) {
            toast(getString(R.string.toast_phone_format_error))
            return
        }
        showLoading(getString(R.string.text_sending))
        mPresenter.loginSendSms(phone)
    }

    private fun getPhone(): String {
        return loginPhoneNumberEditText.text.toString()
    }

    /*------------------------ 验证码发送回调------------------*/
    override fun onSendSmsSuccess(data: BaseEntity<String>?) {
        hideLoading()
        LogUtil.e(data.toString())
        // Other response codes only hide the loading view, so the countdown does not start.
        if (data?.code == 10000) {//发送验证码成功
            time?.start()//开始倒计时
        }
    }

    override fun onSendSmsFailed(e: Throwable?) {
        hideLoading()
        e?.printStackTrace()
        LogUtil.e(e)
    }

    /*------------------------ 登录回调------------------*/
    override fun onLoginSuccess(data: BaseEntity<TokenEntity>?) {
        // No answer at all is handled like a failed request.
        if (data == null) {
            hideLoading()
            return
        }
        if (data.code == 10000) {//接口返回成功
            data.data.run {//保存后台返回的token
                // The token is stored before myInfo is requested. On the "login" path the loading
                // view stays up until one of the onMyInfo callbacks hides it.
                UserCacheUtil.saveTokenAndExpiresIn(token, expires_in)
                if (type == "login") {//登录进来后请求 用户信息接口
                    mPresenter.myInfo()
                } else {//进行邀请码填写页面
                    hideLoading()
                    Navigator.goInvite(this@LoginActivity)
                }
            }
        } else if (data.code == 40002) {//账号已禁用
            hideLoading()
            showAccountDisabledDialog()
        } else {
            hideLoading()
            toast(data.msg)
        }
    }

    override fun onLoginFailed(e: Throwable?) {
        hideLoading()
        e?.printStackTrace()
        LogUtil.e(e)
    }

    /*------------------------- 闪验登录回调 --------------------------*/
    override fun onLoginByFlashSuccess(data: BaseEntity<TokenEntity>) {
        // The one-key page's own loading view is hidden first. On success with type "login", the
        // page stays open until onMyInfoSuccess closes it.
        OneKeyLoginHelper.setLoadingVisibility(false)
        when (data.code) {
            10000 -> {
                data.data.run {//保存后台返回的token
                    UserCacheUtil.saveTokenAndExpiresIn(token, expires_in)
                    if (type == "login") {//登录进来后请求 用户信息接口
                        mPresenter.myInfo()
                    } else {//进行邀请码填写页面
                        hideLoading()
                        Navigator.goInvite(this@LoginActivity)
                    }
                }
            }
            40002 -> {//被封号
                // The one-key page is closed first so the disabled-account dialog is shown on this
                // activity.
                closeOneKeyLogin()
                showAccountDisabledDialog()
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
        closeOneKeyLogin()
        // A network failure during one-key login closes both the auth page and this activity.
        finish()
    }

    /*------------------------- 获取用户信息接口回调 --------------------------*/
    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        hideLoading()
        closeOneKeyLogin()
        // All tracked activities are finished first, and the main screen is started afterwards
        // from this still-valid context.
        AppManager.finishAllActivity()
        Navigator.goMainActivity(this@LoginActivity)
    }

    override fun onIncompleteInfo() {
        hideLoading()
        Navigator.goPerfectInfo(this, false)
    }

    override fun onMyInfoFailed(e: Throwable?) {
        hideLoading()
        e?.printStackTrace()
        LogUtil.e(e)
        // A toast appears only when the error carries a message.
        e?.message?.let { toast(it) }
    }

    /*------------------------- 闪验配置页面配置， ----------------------*/
    private fun shanYanUIConfig() = OneKeyLoginUIConfig.configPortraitUI(
        this,
        View.OnClickListener {
            // These views sit on the one-key auth page. Cancel only closes that page, and this
            // login screen stays open.
            when (it.id) {
                R.id.loginShanWechatImageView -> {
                    Navigator.goThirdPartyLoginForResult(this, REQUEST_WECHAT_LOGIN, 1)
                }
                R.id.loginShanQQImageView -> {
                    Navigator.goThirdPartyLoginForResult(this, REQUEST_QQ_LOGIN, 2)
                }
                R.id.loginShanCancelTextView -> {
                    closeOneKeyLogin()
                }
            }
        })

    override fun getPhoneInfoStatus(code: Int, result: String?) {
        // Only code 1022 goes on to set both portrait and landscape themes and open the auth page.
        // In that case the loading view stays up until getOpenLoginAuthStatus. Any other code
        // turns off one-key login for this screen.
        if (code == 1022) {
            OneKeyLoginHelper.setAuthThemeConfig(shanYanUIConfig(), OneKeyLoginUIConfig.configLandUI(this))
            OneKeyLoginHelper.openLoginAuth(this, this)//正常授权页拉起
        } else {
            mSupportOneKeyLogin = false
            loadOneKeyLoginStatus()
            hideLoading()
            closeOneKeyLogin()
        }
    }

    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        hideLoading()
        when (code) {
            // Code 1000 repeats the first-launch agreement check from onAttachedToWindow. Any
            // other code hides the one-key button and closes the auth page.
            1000 -> {
                if (AppPreferenceUtil.isFirstLaunch()) {//初次安装app
                    UserAgreementActivity.start(this)
                }
            }
            else -> {
                mSupportOneKeyLogin = false
                loadOneKeyLoginStatus()
                closeOneKeyLogin()
            }
        }
        LogUtil.d("getOpenLoginAuthStatus , code:$code , result:$result")
    }

    override fun getOneKeyLoginStatus(code: Int, result: String?) {
        when (code) {
            1000 -> {
                // A success code without a result is treated like any other failure.
                if (result == null) {
                    toast(getString(R.string.toast_one_key_login_error))
                    mSupportOneKeyLogin = false
                    loadOneKeyLoginStatus()
                    closeOneKeyLogin()
                    return
                }
                // The result is JSON, and only its token field is sent to the server. The answer
                // comes back in onLoginByFlashSuccess or onLoginByFlashFailed.
                val mOneKeyTokenEntity = Gson().fromJson(result, OneKeyTokenEntity::class.java)
                mPresenter.loginByFlash(mOneKeyTokenEntity.token)//执行token验证
            }
            // Cancelling closes the auth page but keeps the one-key button, so the user can try
            // again.
            1011 -> {
                //取消登录
                closeOneKeyLogin()
            }
            else -> {
                toast(getString(R.string.toast_one_key_login_error))
                mSupportOneKeyLogin = false
                loadOneKeyLoginStatus()
                closeOneKeyLogin()
            }
        }
        // result 含登录 token，不写入日志
        LogUtil.d("getOpenLoginAuthStatus , code:$code")
    }

    private fun closeOneKeyLogin() {
        // Every path that leaves the one-key flow goes through this helper so the SDK's auth page
        // is finished.
        OneKeyLoginHelper.finishAuthActivity()
    }
}
