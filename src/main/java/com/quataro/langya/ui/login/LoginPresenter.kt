/*
 * Turns each login request into an ApiClient call and relays the asynchronous result to the single
 * view given at construction. Each error callback runs the base ApiResponse handling before
 * notifying the view. Successful code logins also record a sign-in with analytics. Profile fetches
 * cache the returned user info unless the response is flagged as incomplete.
 */
package com.quataro.langya.ui.login

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil
import com.umeng.analytics.MobclickAgent

class LoginPresenter(private val view: LoginContract.View) : LoginContract.Presenter {


    override fun loginSendSms(phone: String) {
        // The first sendSms argument is fixed to "login" for this flow; the whole BaseEntity is
        // forwarded, so any status checks on it are left to the view.
        ApiClient.sendSms("login", phone, object : ApiResponse<BaseEntity<String>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                view.onSendSmsFailed(e)
            }

            override fun onSuccess(data: BaseEntity<String>) {
                view.onSendSmsSuccess(data)
            }
        })
    }

    override fun loginByCode(phone: String, code: String) {
        ApiClient.loginByCode(phone, code, object : ApiResponse<BaseEntity<TokenEntity>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                view.onLoginFailed(e)
            }

            override fun onSuccess(data: BaseEntity<TokenEntity>) {
                view.onLoginSuccess(data)
                // The analytics sign-in uses the phone as the account id and runs only after the
                // view has handled success; flash logins never record it.
                MobclickAgent.onProfileSignIn(phone)
            }
        })
    }

    override fun loginByFlash(token: String?) {
        // Without a token from the SDK there is nothing to exchange: reported as a failed login.
        if (token.isNullOrEmpty()) {
            view.onLoginByFlashFailed(IllegalArgumentException("one-key login token is empty"))
            return
        }
        ApiClient.loginByFlash(token, object : ApiResponse<BaseEntity<TokenEntity>>() {
            override fun onError(e: Throwable) {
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
                // A response code of 20002 sends the view to onIncompleteInfo without caching
                // data.data; any other code is cached and then handed to onMyInfoSuccess.
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                } else {
                    UserCacheUtil.saveUserInfo(data.data)
                    view.onMyInfoSuccess(data)
                }

            }
        })

    }


}
