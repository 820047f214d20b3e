/*
 * Lets a newly registered user enter an invite code or skip it, through InvitePresenter, which
 * reports back via the InviteContract.View callbacks below. Both paths show the loading view and
 * end in myInfo. Every callback except a successful bind hides the loading view again, so it stays
 * up from submit until the user info arrives.
 */
package com.quataro.langya.ui.login.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quataro.langya.R
import com.quataro.langya.base.AppManager
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.toast

/**
 * 填写邀请码：shown once after a new account is registered. Binding a code or skipping both go on
 * to load the user info, which leads to the main screen or, for a new profile, to perfect info.
 */
class InviteActivity : BaseActivity(), InviteContract.View {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteActivity::class.java))
        }
    }

    /**
     * Created on first use, so the presenter exists only once a click or back press needs it.
     */
    private val mPresenter: InvitePresenter by lazy { InvitePresenter(this) }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_invite)
    }

    override fun initView() {
    }

    override fun initListener() {
        // The toolbar's back arrow goes through onBackPressed, so it also skips.
        findViewById<Toolbar>(R.id.inviteToolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.inviteSkipTextView).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            skip()
        }
        findViewById<TextView>(R.id.inviteSubmitTextView).setOnClickListener {
            if (ClickController.isFastClick()) return@setOnClickListener
            submit()
        }
    }

    override fun initData() {
    }

    /**
     * The account already exists, so going back only skips the code.
     */
    override fun onBackPressed() {
        skip()
    }

    private fun submit() {
        // Surrounding spaces are trimmed, so a code of only spaces counts as empty and shows the
        // prompt instead of reaching the presenter.
        val code = findViewById<EditText>(R.id.inviteCodeEditText).text.toString().trim()
        if (code.isEmpty()) {
            toast(getString(R.string.toast_input_invite_code))
            return
        }
        showLoading()
        mPresenter.bindInviteCode(code)
    }

    private fun skip() {
        showLoading()
        mPresenter.myInfo()
    }

    override fun onBindInviteCodeSuccess(data: BaseEntity<*>) {
        // A wrong code keeps the screen open with the server's message.
        if (data.code == 10000) {
            // On 10000 the loading view stays shown, and myInfo continues the same flow as skip.
            mPresenter.myInfo()
        } else {
            hideLoading()
            toast(data.msg)
        }
    }

    override fun onBindInviteCodeFailed(e: Throwable) {
        hideLoading()
        LogUtil.e(e)
        toast(e.message)
    }

    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        hideLoading()
        // The user reaches the main screen this way whether they came through submit or skip.
        OneKeyLoginHelper.finishAuthActivity()
        AppManager.finishAllActivity()
        Navigator.goMainActivity(this)
    }

    override fun onMyInfoFailed(e: Throwable?) {
        hideLoading()
        // The screen stays open, so the user can submit or skip again.
        toast(e?.message)
    }

    override fun onIncompleteInfo() {
        hideLoading()
        Navigator.goPerfectInfo(this, false)
        // finish() takes this screen off the back stack, so going back from perfect info does not
        // return here.
        finish()
    }
}
