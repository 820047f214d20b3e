/*
 * Sends the phone-binding requests through ApiClient and passes each result to the matching
 * callback on the held view, keeping no state of its own. Every onError runs the ApiResponse base
 * handler before it notifies the view. The requests do not depend on each other, so the view
 * decides the call order, such as requesting an SMS code before bindPhone or changePhone.
 */
package com.quataro.langya.ui.login.bind

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

/**
 * 手机号码绑定。
 *
 * @property view 视图
 */
class BindPhonePresenter(private val view: BindPhoneContract.View) : BindPhoneContract.Presenter {

    override fun bindPhoneSendSms(phone: String) {
        // The type argument "verify" is fixed, so this path always asks for a code of that kind
        // for the given phone number.
        ApiClient.sendSms("verify", phone, object : ApiResponse<BaseEntity<String>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onSendSmsFailed(e)
            }

            override fun onSuccess(data: BaseEntity<String>) {
                view.onSendSmsSuccess(data)
            }

        })
    }

    override fun bindPhone(sessionKey: String, phone: String, code: String) {
        // sessionKey is forwarded unchanged; the TokenEntity in a successful reply is only handed
        // to the view and is not stored here.
        ApiClient.bindPhone(sessionKey, phone, code, object : ApiResponse<BaseEntity<TokenEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onBindPhoneFailed(e)
            }

            override fun onSuccess(data: BaseEntity<TokenEntity>) {
                view.onBindPhoneSuccess(data)
            }

        })
    }

    override fun changePhone(phone: String, code: String) {
        ApiClient.changePhone(phone, code, object : ApiResponse<BaseEntity<String>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onChangePhoneFailed(e)
            }

            override fun onSuccess(data: BaseEntity<String>) {
                view.onChangePhoneSuccess(data)
            }

        })
    }

    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMyInfoFailed(e)
            }

            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                // 20002：用户资料不完整
                if (data.code == 20002) {
                    // The early return keeps an incomplete profile out of UserCacheUtil and stops
                    // onMyInfoSuccess from firing, so the view gets only this callback.
                    view.onIncompleteInfo()
                    return
                }
                // The profile is cached before the view callback runs, so the view can already
                // read the saved user info inside onMyInfoSuccess.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }

        })
    }

}
