/*
 * Maps each wallet contract call onto one ApiClient request and reports the outcome to the view
 * given at construction. Each anonymous ApiResponse runs the base onError before the view's
 * failure callback. onSuccess forwards the payload, either whole or unwrapped from its envelope.
 * No state is kept between calls, so requests are independent and their callbacks can arrive in
 * any order.
 */
package com.quataro.langya.ui.mine.wallet

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.OrderListEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

class WalletPresenter(private val view: WalletContract.View) : WalletContract.Presenter {

    override fun orderList() {

        ApiClient.orderList(object : ApiResponse<BaseEntity<List<OrderListEntity>>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onOrderListFailed(e)
            }

            override fun onSuccess(data: BaseEntity<List<OrderListEntity>>) {
                // The whole envelope is forwarded, unlike userCoin, which passes only data.data.
                view.onOrderListSuccess(data)
            }
        })

    }

    override fun order(id: Int, type: String) {
        ApiClient.order(id, type, object : ApiResponse<String>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onOrderFailed(e)
            }

            override fun onSuccess(data: String) {
                view.onOrderSuccess(data)
            }
        })
    }

    override fun orderStatus(order_sn: String) {
        ApiClient.orderStatus(order_sn, object : ApiResponse<BaseEntity<out Any>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onOrderStatusFailed(e)
            }

            override fun onSuccess(data: BaseEntity<out Any>) {
                // The envelope is forwarded as is; judging the status from its fields is left to
                // the view.
                view.onOrderStatusSuccess(data)
            }
        })
    }

    override fun userCoin() {
        ApiClient.userCoin(object : ApiResponse<BaseEntity<UserCoinEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onUserCoinFailed(e)
            }

            override fun onSuccess(data: BaseEntity<UserCoinEntity>) {
                // Only the inner entity reaches the view, and onUserCoinSuccess takes a non-null
                // UserCoinEntity.
                view.onUserCoinSuccess(data.data)
            }
        })
    }

    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMyInfoFailed(e)
            }

            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                // As in VipPresenter.myInfo, code 20002 triggers onIncompleteInfo and stops,
                // skipping the cache write and the success callback.
                if (data.code == 20002) {//用户信息不完整
                    view.onIncompleteInfo()
                    return
                }
                // Saved to UserCacheUtil before onMyInfoSuccess runs, so the view can read the
                // cached info inside that callback.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }
        })
    }

}
