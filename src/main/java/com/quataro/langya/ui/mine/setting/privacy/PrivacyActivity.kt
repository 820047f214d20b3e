/*
 * Shows the privacy switches. Sound and vibration are kept locally through AppPreferenceUtil,
 * while the four push switches start from the cached UserInfoEntity and are sent to the server
 * through PrivacyPresenter. A successful push change makes the presenter fetch fresh user info,
 * which it saves to UserCacheUtil. Failed requests are shown as a toast and logged.
 */
package com.quataro.langya.ui.mine.setting.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.utils.AppPreferenceUtil
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.UserCacheUtil
import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * 隐私
 */
class PrivacyActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, PrivacyContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }

    // Created on first use, which is the first push toggle.
    private val mPresenter: PrivacyPresenter by lazy { PrivacyPresenter(this) }

    // Read from the cache in initViewBefore; refreshCheckBox reads it, so it must be set before
    // initView runs.
    private lateinit var userInfo: UserInfoEntity

    override fun initData() {

    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_privacy)
    }

    override fun initViewBefore(savedInstanceState: Bundle?) {
        userInfo = UserCacheUtil.getUserInfo()
    }

    override fun initView() {
        refreshCheckBox()
    }

    override fun initListener() {
        privacyToolbar.setNavigationOnClickListener { finish() }
        privacyNewFansCheckBox.setOnCheckedChangeListener(this)
        privacyNewCommentCheckBox.setOnCheckedChangeListener(this)
        privacyNewPraiseCheckBox.setOnCheckedChangeListener(this)
        privacyPrivateMsgCheckBox.setOnCheckedChangeListener(this)
        privacySoundCheckBox.setOnCheckedChangeListener(this)
        privacyVibratorCheckBox.setOnCheckedChangeListener(this)
    }

    // Finds the switch by its view id. Push switches send 1 for on and 0 for off, and leave the
    // other three fields null; for example, turning off new comments sends only
    // is_push_new_comment = 0.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.privacySoundCheckBox -> {
                AppPreferenceUtil.setSound(isChecked)
            }
            R.id.privacyVibratorCheckBox -> {
                AppPreferenceUtil.setVibrator(isChecked)
            }
            R.id.privacyNewFansCheckBox -> {
                mPresenter.extraStatus(is_push_new_fan = if (isChecked) 1 else 0)
            }
            R.id.privacyNewCommentCheckBox -> {
                mPresenter.extraStatus(is_push_new_comment = if (isChecked) 1 else 0)
            }
            R.id.privacyNewPraiseCheckBox -> {
                mPresenter.extraStatus(is_push_new_praise = if (isChecked) 1 else 0)
            }
            R.id.privacyPrivateMsgCheckBox -> {
                mPresenter.extraStatus(is_push_chat = if (isChecked) 1 else 0)
            }
        }
    }


    /**
     * 获取用户信息
     */
    private fun refreshMyInfo() {
        mPresenter.myInfo()
    }

    /**
     * 刷新buttonView
     */
    private fun refreshCheckBox() {
        // Assigning isChecked notifies an attached OnCheckedChangeListener when the state changes,
        // so running this after initListener would send push requests.
        privacySoundCheckBox.isChecked = AppPreferenceUtil.isSound()
        privacyVibratorCheckBox.isChecked = AppPreferenceUtil.isVibrator()
        // A push switch shows on only when its flag equals exactly 1; any other value shows it
        // off.
        privacyNewFansCheckBox.isChecked = userInfo.extra_status.is_push_new_fan == 1
        privacyNewCommentCheckBox.isChecked = userInfo.extra_status.is_push_new_comment == 1
        privacyNewPraiseCheckBox.isChecked = userInfo.extra_status.is_push_new_praise == 1
        privacyPrivateMsgCheckBox.isChecked = userInfo.extra_status.is_push_chat == 1
    }

    override fun onExtraStatusSuccess(data: BaseEntity<*>) {
        /** 请求用户信息 */
        LogUtil.e(data.toString())
        // Fetches user info again so the presenter caches the server's updated flags; the userInfo
        // field here is not reassigned.
        refreshMyInfo()
    }

    override fun onExtraStatusFailed(e: Throwable) {
        toast(e.message)
        LogUtil.e(e)
    }

    // Left empty because the presenter saves data.data to UserCacheUtil before calling this.
    override fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>) {
        /** 用户信息更新保存 */
    }

    override fun onMyInfoFailed(e: Throwable?) {
        toast(e?.message)
        LogUtil.e(e)
    }


}
