/*
 * Runs the launch screen's one-key login flow by exchanging the SDK token for a server token and
 * loading the current user's profile through ApiClient. Each callback path ends in a single call
 * on the view.
 */
package com.quataro.langya.ui.launch

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.ui.login.onekeylogin.FlashLoginContract
import com.quataro.langya.utils.UserCacheUtil

class LaunchPresenter(private val view: FlashLoginContract.View) : FlashLoginContract.Presenter {

    override fun loginByFlash(token: String?) {
        // Without a token from the SDK there is nothing to exchange: reported as a failed login.
        if (token.isNullOrEmpty()) {
            view.onLoginByFlashFailed(IllegalArgumentException("one-key login token is empty"))
            return
        }
        ApiClient.loginByFlash(token, object : ApiResponse<BaseEntity<TokenEntity>>() {
            override fun onError(e: Throwable) {
                // The base ApiResponse error handling runs first, and only then is the view told
                // about the failure.
                super.onError(e)
                view.onLoginByFlashFailed(e)
            }

            override fun onSuccess(data: BaseEntity<TokenEntity>) {
                view.onLoginByFlashSuccess(data)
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
                // 20002: the user's profile is not complete yet
                if (data.code == 20002) {
                    // This early return skips both caching and onMyInfoSuccess, so an incomplete
                    // profile never reaches UserCacheUtil.
                    view.onIncompleteInfo()
                    return
                }
                // The profile is cached before the view is notified, so code in onMyInfoSuccess
                // that reads UserCacheUtil sees the new profile.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }
        })
    }

}
