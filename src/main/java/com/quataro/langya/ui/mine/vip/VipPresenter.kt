/*
 * Turns each VIP contract call into one ApiClient request and reports the outcome back to the view
 * passed in. Every request registers an anonymous ApiResponse whose onError runs the base handler
 * first and then the matching failure callback, while onSuccess forwards the payload. The
 * presenter keeps no state of its own, so calls may run in any order and overlap. The view must
 * stay able to receive callbacks until the responses arrive.
 */
package com.quataro.langya.ui.mine.vip

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.VipSuitEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

class VipPresenter(private val view: VipContract.View) : VipContract.Presenter {

    override fun vipSuit() {
        ApiClient.vipSuit(object : ApiResponse<BaseEntity<List<VipSuitEntity>>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onVipSuitFailed(e)
            }

            override fun onSuccess(data: BaseEntity<List<VipSuitEntity>>) {
                // Only the inner list is passed on; the envelope's code and its other fields are
                // dropped.
                view.onVipSuitSuccess(data.data)
            }
        })
    }

    override fun orderVip(id: Int, type: String) {
        ApiClient.orderVip(id, type,object : ApiResponse<String>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onOrderVipFailed(e)
            }

            override fun onSuccess(data: String) {
                view.onOrderVipSuccess(data)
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
                view.onOrderStatusSuccess(data)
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
                // A response with code 20002 goes to onIncompleteInfo and returns early, so the
                // cache is not updated and onMyInfoSuccess is not called.
                if (data.code == 20002) {//用户信息不完整
                    view.onIncompleteInfo()
                    return
                }
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }
        })
    }

}
