package com.quataro.langya.ui.login.invite

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

/**
 * 填写邀请码。
 */
interface InviteContract {

    /**
     * Extends the user-info view, so implementers must also handle the myInfo callbacks, including
     * the incomplete-profile one.
     */
    interface View : UserInfoContract.View {

        /**
         * 回调：填写邀请码失败
         *
         * @param e [Throwable]
         */
        fun onBindInviteCodeFailed(e: Throwable)

        /**
         * 回调：填写邀请码成功
         *
         * @param data [BaseEntity<*>]
         */
        fun onBindInviteCodeSuccess(data: BaseEntity<*>)

    }

    interface Presenter : UserInfoContract.Presenter {

        /**
         * 填写邀请码
         *
         * @param code 邀请码
         */
        fun bindInviteCode(code: String)

    }

}
