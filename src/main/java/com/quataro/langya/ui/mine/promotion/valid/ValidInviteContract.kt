/*
 * Pairs the invite list screen with its presenter: the presenter fetches one page, and the view
 * gets either the rows or the error.
 */
package com.quataro.langya.ui.mine.promotion.valid

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.ValidInviteEntity

interface ValidInviteContract {
    interface View : BaseView<Presenter> {
        fun onValidInviteSuccess(data: MutableList<ValidInviteEntity>)
        fun onValidInviteFailed(e: Throwable)
    }

    interface Presenter : BasePresenter {
        fun validInvite(page: Int)
    }
}
