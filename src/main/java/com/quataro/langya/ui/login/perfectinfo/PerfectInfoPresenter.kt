/*
 * Loads the current user's profile for the info-completion screen and reports to its view:
 * response code 20002 goes to onIncompleteInfo with nothing cached, other successes are cached and
 * then passed to onMyInfoSuccess, and errors reach onMyInfoFailed after the base onError runs.
 */
package com.quataro.langya.ui.login.perfectinfo

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.ui.myinfo.UserInfoContract
import com.quataro.langya.utils.UserCacheUtil

/**
 * 完善用户信息的数据层
 */
class PerfectInfoPresenter(private val view: UserInfoContract.View) :
    UserInfoContract.Presenter {

    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMyInfoFailed(e)
            }

            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                // 信息不完整
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                    return
                }
                // Saved before the view is notified, so the cache is already filled when
                // onMyInfoSuccess runs.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }
        })
    }
}
