/*
 * Fetches the user's coin balance through ApiClient and hands the success or the failure to the
 * UserCoinContract view.
 */
package com.quataro.langya.ui.paypanel

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.ui.myinfo.UserCoinContract
import com.quataro.langya.utils.UserCacheUtil

class PayPresenter(private val view: UserCoinContract.View) : UserCoinContract.Presenter {

    override fun userCoin() {
        ApiClient.userCoin(object : ApiResponse<BaseEntity<UserCoinEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onUserCoinFailed(e)
            }

            override fun onSuccess(data: BaseEntity<UserCoinEntity>) {
                // Copies the returned coin count into the cached user info and saves it before
                // notifying the view, so the cache already holds the new balance when
                // onUserCoinSuccess runs.
                UserCacheUtil.getUserInfo().run {
                    coin = data.data.coin
                    UserCacheUtil.saveUserInfo(this)
                }

                view.onUserCoinSuccess(data)
            }
        })
    }
}
