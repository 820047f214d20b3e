/*
 * Sends page requests for the two wallet change lists through ApiClient with a fixed page size of
 * 20 and passes each result to the view. A success hands the response's data field, which may be
 * null, to the list-specific callback. An error runs the base ApiResponse handling first and then
 * calls the single shared failure callback.
 */
package com.quataro.langya.ui.mine.wallet.details

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.ChangeListEntity
import com.quataro.langya.entity.ChangeListWomanEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse

class DetailsPresenter(private val view: DetailsContract.View) : DetailsContract.Presenter {
    override fun walletChangesList(page: Int) {
        // This 20 must match the full-page check in the view's success handlers, or paging stops
        // early or asks for more pages than exist.
        ApiClient.walletChangesList(page, 20, object : ApiResponse<BaseEntity<List<ChangeListEntity>>>() {
            override fun onSuccess(data: BaseEntity<List<ChangeListEntity>>) {
                view.onWalletChangesListSuccess(data.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onWalletChangesListFailed(e)
            }
        })
    }

    override fun walletWomanChangesList(page: Int) {
        ApiClient.walletWomanChangesList(page, 20, object : ApiResponse<BaseEntity<List<ChangeListWomanEntity>>>() {
            override fun onSuccess(data: BaseEntity<List<ChangeListWomanEntity>>) {
                view.onWalletChangesListWoamnSuccess(data.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onWalletChangesListFailed(e)
            }
        })
    }
}
