/*
 * Forwards blacklist requests to ApiClient and passes each result on to the view without changing
 * it.
 */
package com.quataro.langya.ui.mine.blacklist

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.BlacklistEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse

class BlackListPresenter(private val view: BlackListContract.View) : BlackListContract.Presenter {
    override fun removeBlacklist(userId: Int) {
        ApiClient.removeBlacklist(userId, object : ApiResponse<BaseEntity<out Any>>() {
            // The whole response is passed on, so the view checks the result code itself; the
            // presenter does not.
            override fun onSuccess(data: BaseEntity<out Any>) {
                view.onRemoveBlacklistSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onRemoveBlacklistFailed(e)
            }
        })
    }

    override fun blacklist(page: Int) {
        // Pages are requested twenty at a time. The activity reads a page of exactly twenty
        // entries as a sign that more may follow, so this size and that check must change
        // together.
        ApiClient.blacklist(page, 20, object : ApiResponse<BaseEntity<List<BlacklistEntity>>>() {
            override fun onSuccess(data: BaseEntity<List<BlacklistEntity>>) {
                view.onBlacklistSuccess(data.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onBlacklistFailed(e)
            }
        })
    }
}
