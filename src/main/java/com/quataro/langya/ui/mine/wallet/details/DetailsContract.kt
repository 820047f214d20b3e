/*
 * Links the wallet details screen and its presenter: one page request per list kind, each answered
 * by its own success callback or by a shared failure callback.
 */
package com.quataro.langya.ui.mine.wallet.details

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.ChangeListEntity
import com.quataro.langya.entity.ChangeListWomanEntity

interface DetailsContract {
    interface Presenter : BasePresenter {
        fun walletChangesList(page: Int)
        fun walletWomanChangesList(page: Int)
    }

    interface View : BaseView<Presenter> {
        fun onWalletChangesListSuccess(data: List<ChangeListEntity>?)
        fun onWalletChangesListWoamnSuccess(data: List<ChangeListWomanEntity>?)
        /**
         * Both request kinds report errors here, so the implementer must work out which list
         * failed.
         */
        fun onWalletChangesListFailed(e: Throwable)
    }
}
