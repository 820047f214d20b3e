/*
 * Declares the wallet screen's contract: the presenter loads the order options, places an order
 * for one, checks an order's status, fetches the coin balance and loads the user info. Each
 * request has a success and a failure callback on the view. The coin request comes from
 * UserCoinContract.Presenter, while its callbacks are declared here.
 */
package com.quataro.langya.ui.mine.wallet

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OrderListEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.ui.myinfo.UserCoinContract
import com.quataro.langya.ui.myinfo.UserInfoContract

interface WalletContract {

    interface View : UserInfoContract.View {

        fun onOrderListSuccess(data: BaseEntity<List<OrderListEntity>>)

        fun onOrderListFailed(e: Throwable)

        fun onOrderSuccess(data: String?)

        fun onOrderFailed(e: Throwable)

        fun onOrderStatusSuccess(data: BaseEntity<*>)

        fun onOrderStatusFailed(e: Throwable)

        fun onUserCoinSuccess(data: UserCoinEntity)

        fun onUserCoinFailed(e: Throwable)

    }

    interface Presenter : UserInfoContract.Presenter, UserCoinContract.Presenter {

        fun orderList()

        fun order(id: Int, type: String)

        fun orderStatus(order_sn: String)
    }

}
