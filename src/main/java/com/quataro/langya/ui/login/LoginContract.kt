/*
 * Declares the login screen's view and presenter pairing: the presenter sends SMS codes and logs
 * in by phone and code, each answered by one success and one failure view callback, beside the
 * inherited one-key login contract.
 */
package com.quataro.langya.ui.login

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.ui.login.onekeylogin.FlashLoginContract

/**
 *<p>
 * 1. (功能) 登录 发送验证码 一键登录
 *
 *
 *
 *
 *<p>
 */
interface LoginContract {

    interface View : FlashLoginContract.View {
        //发送短信失败
        fun onSendSmsFailed(e: Throwable?)

        //发送短信成功
        fun onSendSmsSuccess(data: BaseEntity<String>?)

        //登录失败:
        fun onLoginFailed(e: Throwable?)

        //登录成功
        fun onLoginSuccess(data: BaseEntity<TokenEntity>?)


    }

    interface Presenter : FlashLoginContract.Presenter {

        fun loginSendSms(phone: String)
        fun loginByCode(phone: String,code:String)

    }

}
