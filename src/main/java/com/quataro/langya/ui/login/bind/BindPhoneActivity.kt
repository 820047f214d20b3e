/*
 * Lets the user verify a phone number by SMS code, either binding it to a login session or
 * replacing the phone already saved for the signed-in user. The mode is fixed once from the
 * session key extra, and restoreLayout switches views and texts to match. Taps go through sendCode
 * and bindPhone, which validate input, show loading and call the lazily created
 * BindPhonePresenter. The presenter answers through the BindPhoneContract.View callbacks
 * overridden here. Success paths write to UserCacheUtil, then either navigate onward or show a
 * dialog that finishes with RESULT_OK.
 */
package com.quataro.langya.ui.login.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.post
import com.quataro.langya.utils.show
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.UserCacheUtil

import kotlinx.android.synthetic.main.activity_bind_phone.*

import java.util.Timer
import java.util.TimerTask

class BindPhoneActivity : BaseActivity(), BindPhoneContract.View {

    companion object {
        private const val EXTRA_SESSION_KEY = "EXTRA_SESSION_KEY"
        /**
         * Opens the screen in bind mode; a non-empty sessionKey makes initViewBefore set
         * mIsBindMode, and the key is later sent with the bind request.
         */
        fun start(context: Context, sessionKey: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(EXTRA_SESSION_KEY, sessionKey)
            context.startActivity(intent)
        }

        /**
         * Opens the screen without a session key, so it runs in change-phone mode; RESULT_OK is
         * set only when the success dialog is confirmed.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, BindPhoneActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 是否是绑定状态
     */
    private var mIsBindMode = false

    private var mTimer: Timer? = null

    private var time = 60

    private var mChangePhoneDialog: BaseNiceDialog? = null

    private var mExitDialog: BaseNiceDialog? = null

    /**
     * Number submitted by bindPhone, kept so onChangePhoneSuccess writes that same value into the
     * cached user info.
     */
    private var mPhone: String = ""

    private var mSessionKey = ""

    override fun initViewBefore(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, which selects change mode.
        mSessionKey = intent.getStringExtra(EXTRA_SESSION_KEY) ?: ""
        mIsBindMode = mSessionKey.isNotEmpty()
    }

    override fun initData() {

    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bind_phone)
    }

    override fun initView() {
        restoreLayout()
    }

    override fun initListener() {
        bindPhoneToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Bind mode shows the page title and a plain phone hint; change mode shows the toolbar title,
     * the current masked number and a new-phone hint, and the submit text differs to match.
     */
    private fun restoreLayout() {
        if (mIsBindMode) {
            bindPhoneToolBarTitleTextView.hide()
            bindPhoneChangeLayout.hide()
            bindPhoneTitleTextView.show()
            bindPhoneNumberEditText.setHint(R.string.hint_input_phone)
            bindPhoneSubmitButton.setText(R.string.text_bind)
        } else {
            bindPhoneToolBarTitleTextView.show()
            bindPhoneNumberTextView.text = phoneStr()
            bindPhoneChangeLayout.show()
            bindPhoneTitleTextView.hide()
            bindPhoneNumberEditText.setHint(R.string.hint_input_new_phone)
            bindPhoneSubmitButton.setText(R.string.text_confirm)
        }
    }

    /**
     * Keeps characters 0–2 and 7–10 of the cached phone, e.g. 13812345678 gives 138 and 5678 for
     * the format string; the stored phone needs at least 11 characters or substring throws.
     */
    private fun phoneStr(): String {
        val phone = UserCacheUtil.getUserInfo().phone
        val startPhone = phone.substring(0, 3)
        val endPhone = phone.substring(7, 11)
        return String.format(getString(R.string.format_private_phone_number), startPhone, endPhone)
    }

    override fun onSendSmsSuccess(data: BaseEntity<String>) {
        hideLoading()
        // Only code 10000 counts as sent, and it disables the send button until resetSendCode
        // re-enables it; any other code shows the server message.
        if (data.code == 10000) {
            bindPhoneGetCodeTextView.isEnabled = false
            mTimer = Timer().also { timer ->
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        post {
                            // Ticks start at once and repeat every 1000 ms: the first shows 60,
                            // each later one shows one less, and after 1 is shown the next tick
                            // sees 0 and resets instead.
                            if (time == 0) {
                                resetSendCode()
                                return@post
                            }
                            val textValue = String.format(getString(R.string.format_resend_code), time)
                            LogUtil.e(textValue)
                            bindPhoneGetCodeTextView.text = textValue
                            time--
                        }
                    }
                }, 0, 1000)
            }
        } else {
            toast(String.format(getString(R.string.format_send_failed), data.msg))
        }
    }

    private fun resetSendCode() {
        bindPhoneGetCodeTextView.isEnabled = true
        bindPhoneGetCodeTextView.text = getString(R.string.text_resend)
        time = 60
        mTimer?.cancel()
    }

    override fun onSendSmsFailed(e: Throwable) {
        hideLoading()
        LogUtil.e("onSendSmsFailed", e)
        toast(e.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Zeroing the counter sends any tick that still runs into the reset branch rather than
        // writing countdown text.
        time = 0
        mTimer?.cancel()
        mExitDialog?.dismiss()
        mChangePhoneDialog?.dismiss()
    }

    override fun onBindPhoneSuccess(data: BaseEntity<TokenEntity>) {
        hideLoading()
        // On code 10000 the token and expiry are cached first; type "login" then fetches the
        // profile, while any other type opens the invite screen.
        if (data.code == 10000) {
            // 保存token和过期时间
            data.data.also {
                UserCacheUtil.saveTokenAndExpiresIn(it.token, it.expires_in)
                if (it.type == "login") {
                    // 登录并获取用户信息
                    mPresenter.myInfo()
                } else {
                    hideLoading()
                    Navigator.goInvite(this)
                }
            }
        } else {
            toast(data.msg)
        }
    }

    override fun onBindPhoneFailed(e: Throwable) {
        hideLoading()
        LogUtil.e("onBindPhoneFailed", e)
    }

    override fun onChangePhoneSuccess(data: BaseEntity<String>) {
        hideLoading()
        // Success changes only the phone field of the cached user info, using mPhone from submit
        // time, then shows the success dialog.
        if (data.code == 10000) {
            // 修改本地保存的手机号
            val userInfo = UserCacheUtil.getUserInfo()
            userInfo.phone = mPhone
            UserCacheUtil.saveUserInfo(userInfo)
            mChangePhoneDialog = buildChangeSuccessDialog()
        } else {
            toast(data.msg)
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it; its content is filled by
     * handleChangePhoneDialogContent.
     */
    private fun buildChangeSuccessDialog(): BaseNiceDialog {
        return NiceDialog.init()
                .setLayoutId(R.layout.dialog_title_text)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        handleChangePhoneDialogContent(holder)
                    }
                })
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    /**
     * Turns the two-button layout into a single-button notice by hiding cancel and the divider;
     * confirm hands RESULT_OK to the startForResult caller and closes the screen.
     */
    private fun handleChangePhoneDialogContent(holder: ViewHolder) {
        holder.getView<TextView>(R.id.dialogTextCancelTextView).hide()
        holder.getView<View>(R.id.dialogTextButtonDivideLineView).hide()
        holder.setText(R.id.dialogTitleTextView, getString(R.string.text_change_success))
        holder.setText(R.id.dialogTextContentTextView, getString(R.string.text_change_phone_dialog_content))
        holder.setOnClickListener(R.id.dialogTextConfirmTextView) {
            // 完成
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onChangePhoneFailed(e: Throwable) {
        hideLoading()
        LogUtil.e(e)
    }

    /**
     * Follows the profile fetch from a login-type bind: closes the one-key login page and all
     * activities tracked by AppManager, then opens the main screen.
     */
    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        hideLoading()
        OneKeyLoginHelper.finishAuthActivity()
        AppManager.finishAllActivity()
        Navigator.goMainActivity(this)
    }

    override fun onMyInfoFailed(e: Throwable?) {
        LogUtil.e(e)
        e?.message?.let { toast(it) }
    }

    override fun onIncompleteInfo() {
        Navigator.goPerfectInfo(this, false)
        finish()
    }

    /**
     * The View argument is unused; taps that ClickController.isFastClick flags are dropped before
     * validation.
     */
    fun sendCode(view: View) {
        if (ClickController.isFastClick()) {
            return
        }
        checkAndSend()
    }

    /**
     * Length is checked before the pattern, so "138" gets the length message and "10012345678"
     * (second digit 0) the format message; only 11 digits starting with 1 then 2–9 reach the
     * presenter.
     */
    private fun checkAndSend() {
        val phone = getPhone()
        when {
            phone.length != 11 -> toast(getString(R.string.toast_phone_length_error))
            !phone.matches("^1[23456789]\\d{9}$".toRegex()) -> toast(getString(R.string.toast_phone_format_error))
            else -> {
                showLoading(getString(R.string.text_sending))
                mPresenter.bindPhoneSendSms(phone)
            }
        }
    }

    private fun getPhone(): String = bindPhoneNumberEditText.text.toString()

    private fun bindPhoneCodeContent(): String = bindPhoneCodeEditText.text.toString()

    /**
     * The phone is only checked for being non-empty here, and the code must be exactly 6
     * characters. Bind mode sends the session key with bindPhone; change mode calls changePhone.
     */
    fun bindPhone(view: View) {
        if (ClickController.isFastClick()) {
            return
        }
        val phone = getPhone()
        if (phone.isEmpty()) {
            toast(getString(R.string.toast_verify_phone))
            return
        }
        val code = bindPhoneCodeContent()
        if (code.length != 6) {
            toast(getString(R.string.toast_code_length_error))
            return
        }
        showLoading("")
        mPhone = phone
        if (mIsBindMode) {
            mPresenter.bindPhone(mSessionKey, phone, code)
        } else {
            mPresenter.changePhone(phone, code)
        }
    }

    /**
     * Built on first access with this activity as its view, so it does not exist until the first
     * request uses it.
     */
    private val mPresenter: BindPhonePresenter by lazy { BindPhonePresenter(this) }
}
