/*
 * Fetches one page of valid invites through ApiClient and passes the result or the error back to
 * the view.
 */
package com.quataro.langya.ui.mine.promotion.valid

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.ValidInviteEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse

class ValidInvitePresenter(private val view: ValidInviteContract.View) : ValidInviteContract.Presenter {
    override fun validInvite(page: Int) {
        ApiClient.validInvite(page, object : ApiResponse<BaseEntity<List<ValidInviteEntity>>>() {
            // The response's data list is copied into a mutable list before the view receives it.
            override fun onSuccess(data: BaseEntity<List<ValidInviteEntity>>) = view.onValidInviteSuccess(data.data.toMutableList())

            override fun onError(e: Throwable) {
                // Runs the base handling first, so the view callback comes after it.
                super.onError(e)
                view.onValidInviteFailed(e)
            }

            // The view decides whether network errors show a toast; ValidInviteActivity returns
            // false.
            override val isAutoShowNetErrorToast: Boolean
                get() = view.isAutoShowNetErrorToast()
        })
    }
}
