/*
 * Forwards flash login and profile requests to ApiClient and passes each asynchronous result to
 * the view through its matching success or failure callback. Only a successful profile reply is
 * cached, in UserCacheUtil.
 */
package com.quataro.langya.ui.mine.setting

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.ui.login.onekeylogin.FlashLoginContract
import com.quataro.langya.utils.UserCacheUtil

/**
 * The view is held for the presenter's whole lifetime, and every ApiResponse callback reports to
 * it. The presenter keeps no other state.
 */
class SettingPresenter(private val view: FlashLoginContract.View) : FlashLoginContract.Presenter {
    override fun loginByFlash(token: String?) {
        // A null token is still sent, as an empty string, so the server decides whether it is
        // valid.
        ApiClient.loginByFlash(token.orEmpty(), object : ApiResponse<BaseEntity<TokenEntity>>() {
            override fun onError(e: Throwable) {
                // super.onError runs the base response handling before the view is told of the
                // failure.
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
                // A reply with code 20002 only triggers onIncompleteInfo. Its data is neither
                // cached nor passed to onMyInfoSuccess.
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                } else {
                    // The info is cached before the view callback runs, so the view can already
                    // read the saved copy when it reacts.
                    UserCacheUtil.saveUserInfo(data.data)
                    view.onMyInfoSuccess(data)
                }
            }
        })
    }
}
