/*
 * A single paged request, channelIncome, with a success callback carrying the item list and a
 * failure callback carrying the error.
 */
package com.quataro.langya.ui.mine.promotion.income

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.IncomeEntity

interface IncomeContract {

    interface View : BaseView<Presenter> {

        fun onChannelIncomeSuccess(data: List<IncomeEntity>)

        fun onChannelIncomeFailed(e: Throwable)

    }

    interface Presenter : BasePresenter {

        fun channelIncome(page: Int)

    }

}
