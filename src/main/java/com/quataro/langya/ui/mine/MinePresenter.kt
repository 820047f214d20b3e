/*
 * Fetches the current user's profile through ApiClient.myInfo and sends the outcome to a
 * UserInfoContract view. A response code of 20002 is reported as incomplete info, and nothing is
 * cached. Any other successful reply is first saved with UserCacheUtil and then passed to the
 * view, and errors reach onMyInfoFailed.
 */
package com.quataro.langya.ui.mine

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.ui.myinfo.UserInfoContract
import com.quataro.langya.utils.UserCacheUtil

class MinePresenter(private val view: UserInfoContract.View) : UserInfoContract.Presenter {

    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {
            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                //用户信息不完整的情况
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                    return
                }

                //缓存用户信息
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)

            }

            override fun onError(e: Throwable) {
                // The base ApiResponse error handling runs before the view hears about the
                // failure.
                super.onError(e)
                view.onMyInfoFailed(e)
            }
        })
    }
}
