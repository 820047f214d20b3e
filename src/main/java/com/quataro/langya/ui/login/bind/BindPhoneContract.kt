/*
 * Declares the view and presenter roles for the phone bind screen, each extending the user-info
 * contract, so the same pair also handles profile loading. The presenter issues SMS, bind and
 * change requests; for each, the view has a success callback taking the server envelope and a
 * failure callback taking the thrown error.
 */
package com.quataro.langya.ui.login.bind

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

interface BindPhoneContract {
    interface View : UserInfoContract.View {

        /**
         * 发送短信成功回调
         */
        fun onSendSmsSuccess(data: BaseEntity<String>)

        /**
         * 发送短信失败回调
         */
        fun onSendSmsFailed(e: Throwable)

        /**
         * 绑定手机号成功回调
         */
        fun onBindPhoneSuccess(data: BaseEntity<TokenEntity>)

        /**
         * 绑定手机号失败回调
         */
        fun onBindPhoneFailed(e: Throwable)

        /**
         * 更换手机号成功回调
         */
        fun onChangePhoneSuccess(data: BaseEntity<String>)

        /**
         * 更换手机号失败回调
         */
        fun onChangePhoneFailed(e: Throwable)

    }

    interface Presenter : UserInfoContract.Presenter {
        /**
         * 绑定手机号发送短信
         */
        fun bindPhoneSendSms(phone: String)

        /**
         * 绑定手机号
         */
        fun bindPhone(sessionKey: String, phone: String, code: String)

        /**
         * 修改手机号
         */
        fun changePhone(phone: String, code: String)
    }
}
