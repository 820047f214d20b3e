/*
 * Declares the one-key login contract on top of the shared user-info callbacks. loginByFlash takes
 * a token that may be null. Its outcome reaches the view either as a BaseEntity holding a
 * TokenEntity or as a Throwable.
 */
package com.quataro.langya.ui.login.onekeylogin

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

/**
 * 一键登录接口协议。
 */
interface FlashLoginContract {

    interface View : UserInfoContract.View {

        /**
         * 回调：一键登录成功
         *
         * @param data [TokenEntity]
         */
        fun onLoginByFlashSuccess(data: BaseEntity<TokenEntity>)

        /**
         * 回调：一键登录失败
         *
         * @param e [Throwable]
         *
         */
        fun onLoginByFlashFailed(e: Throwable)

    }

    interface Presenter : UserInfoContract.Presenter {

        /**
         * 一键登录
         *
         * @param token 取号获取到的 token；
         */
        fun loginByFlash(token: String?)

    }

}
