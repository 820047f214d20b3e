/*
 * Submits an invite code and reloads the current user's profile, passing each ApiClient result to
 * the held view. myInfo follows the same rules as the phone-binding presenter. The profile is
 * saved to UserCacheUtil before onMyInfoSuccess is called. When the incomplete-profile code
 * arrives, the profile is not saved and the view gets onIncompleteInfo instead.
 */
package com.quataro.langya.ui.login.invite

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

/**
 * 填写邀请码。
 *
 * @property view 视图
 */
class InvitePresenter(private val view: InviteContract.View) : InviteContract.Presenter {

    override fun bindInviteCode(code: String) {
        // BaseEntity<out Any> accepts any payload type, and the reply is passed to the view
        // unchanged.
        ApiClient.bindInviteCode(code, object : ApiResponse<BaseEntity<out Any>>() {

            override fun onSuccess(data: BaseEntity<out Any>) {
                view.onBindInviteCodeSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onBindInviteCodeFailed(e)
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
                // 20002：用户资料不完整
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                    return
                }
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }

        })
    }

}
