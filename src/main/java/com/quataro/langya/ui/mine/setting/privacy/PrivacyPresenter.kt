/*
 * Connects PrivacyContract.View to ApiClient. Each method starts one request and passes its result
 * to the view callbacks, and it runs the base ApiResponse onError before the view's failure
 * handler.
 */
package com.quataro.langya.ui.mine.setting.privacy

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

class PrivacyPresenter(private val view: PrivacyContract.View) : PrivacyContract.Presenter {

    override fun extraStatus(
        is_push_new_fan: Int?,
        is_push_new_comment: Int?,
        is_push_new_praise: Int?,
        is_push_chat: Int?
    ) {
        ApiClient.extraStatus(is_push_new_fan, is_push_new_comment, is_push_new_praise, is_push_chat,
            object : ApiResponse<BaseEntity<out Any>>() {
                override fun onSuccess(data: BaseEntity<out Any>) {
                    view.onExtraStatusSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onExtraStatusFailed(e)
                }
            })
    }

    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {
            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                // A response code of 20002 goes to onIncompleteInfo and returns early, so nothing
                // is cached and onMyInfoSuccess is not called.
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                    return
                }
                // Saved before the view is notified, so code that reacts to onMyInfoSuccess reads
                // the fresh values from UserCacheUtil.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMyInfoFailed(e)
            }
        })
    }
}
