/*
 * Pairs a view and presenter for a user info request: the presenter's myInfo starts it, and the
 * view gets the success or failure callback.
 */
package com.quataro.langya.ui.myinfo

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity

interface UserInfoContract {
    interface View : BaseView<Presenter> {
        fun onMyInfoSuccess(data: BaseEntity<UserInfoEntity>)

        fun onMyInfoFailed(e: Throwable?)

        /**
         * The body is empty, so views do not need to override it.
         */
        fun onIncompleteInfo() {

        }
    }

    interface Presenter : BasePresenter {
        fun myInfo()
    }
}
