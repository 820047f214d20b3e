/*
 * Loads one page of channel income and hands the unwrapped list or the error back to the view.
 */
package com.quataro.langya.ui.mine.promotion.income

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.IncomeEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse

class IncomePresenter(private val view: IncomeContract.View) : IncomeContract.Presenter {

    override fun channelIncome(page: Int) {
        ApiClient.channelIncome(page, object : ApiResponse<BaseEntity<List<IncomeEntity>>>() {

            override fun onSuccess(data: BaseEntity<List<IncomeEntity>>) {
                // Only the inner data list reaches the view, and the BaseEntity wrapper is
                // dropped.
                view.onChannelIncomeSuccess(data.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onChannelIncomeFailed(e)
            }

            // The error toast setting is delegated to the view, so IncomeActivity's false
            // suppresses the automatic toast.
            override val isAutoShowNetErrorToast: Boolean
                get() = view.isAutoShowNetErrorToast()

        })
    }

}
