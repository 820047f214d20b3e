/*
 * Pairs each VIP screen request with a success and a failure callback. The presenter loads plans,
 * orders a plan and checks an order's status, and it inherits the user-info request, whose results
 * arrive through the inherited view callbacks.
 */
package com.quataro.langya.ui.mine.vip

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.VipSuitEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

interface VipContract {

    interface View :UserInfoContract.View{
        fun onVipSuitSuccess(data: List<VipSuitEntity>)

        fun onVipSuitFailed(e: Throwable)

        fun onOrderVipSuccess(data: String?)

        fun onOrderVipFailed(e: Throwable)

        fun onOrderStatusSuccess(data: BaseEntity<*>)

        fun onOrderStatusFailed(e: Throwable)
    }

    interface Presenter: UserInfoContract.Presenter{

        fun vipSuit()

        fun orderVip(id: Int,type :String)

        fun orderStatus(order_sn:String)
    }

}
