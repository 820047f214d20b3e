/*
 * Declares the calls between the privacy screen and its presenter, adding the push-settings update
 * to the user info contract, whose myInfo request and result callbacks both sides also implement.
 */
package com.quataro.langya.ui.mine.setting.privacy

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

interface PrivacyContract {

    interface Presenter : UserInfoContract.Presenter {

        fun extraStatus(
            is_push_new_fan: Int? = null,
            is_push_new_comment: Int? = null,
            is_push_new_praise: Int? = null,
            is_push_chat: Int? = null
        )
    }

    interface View : UserInfoContract.View {
        fun onExtraStatusSuccess(data: BaseEntity<*>)
        fun onExtraStatusFailed(e: Throwable)
    }
}
