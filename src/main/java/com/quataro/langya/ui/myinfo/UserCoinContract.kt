/*
 * Pairs a view and presenter for a user coin request: the presenter's userCoin starts it, and the
 * view receives the wrapped result.
 */
package com.quataro.langya.ui.myinfo

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserCoinEntity

interface UserCoinContract {
    interface View: BaseView<Presenter> {
        fun onUserCoinSuccess(data: BaseEntity<UserCoinEntity>)
        /**
         * The throwable is nullable, so a failure can arrive without one.
         */
        fun onUserCoinFailed(e: Throwable?)
    }

    interface Presenter: BasePresenter {
        fun userCoin()
    }
}
