/*
 * Wraps four ApiClient calls for the third-party login screen. Each call hands its result straight
 * to the matching view callback, and on errors the base ApiResponse handling runs first. Only
 * myInfo inspects the reply: code 20002 is reported as incomplete information and skips caching,
 * while any other reply caches the user data before the view is told.
 */
package com.quataro.langya.ui.login.thirdparty

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.WechatAccessTokenEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil

class ThirdPartyPresenter(private val view: ThirdPartyContract.View) :
    ThirdPartyContract.Presenter {

    // QQ登录
    override fun loginByQQ(openid: String, access_token: String) {
        // QQ credentials are sent to the server, and the reply is passed unchanged to
        // onLoginByQQSuccess whatever its code; the activity does the routing.
        ApiClient.loginByQQ(
            openid,
            access_token,
            object : ApiResponse<BaseEntity<TokenEntity>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onLoginByQQFailed(e)
                }

                override fun onSuccess(data: BaseEntity<TokenEntity>) {
                    view.onLoginByQQSuccess(data)
                }
            })
    }

    // 微信登录
    override fun loginByWechat(openid: String, access_token: String) {
        // WeChat counterpart of loginByQQ, reporting through the WeChat callbacks.
        ApiClient.loginByWechat(
            openid,
            access_token,
            object : ApiResponse<BaseEntity<TokenEntity>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onLoginByWechatFailed(e)
                }

                override fun onSuccess(data: BaseEntity<TokenEntity>) {
                    view.onLoginByWechatSuccess(data)
                }
            })
    }

    // 用户信息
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
                // Only complete profiles are cached. This happens before onMyInfoSuccess, so the
                // cache is ready when the activity moves on to the main screen.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }
        })
    }

    // 微信AccessToken
    override fun getWechatAccessToken(code: String) {
        // Exchanges the WeChat authorization code for an openid and access token; nothing is
        // cached at this step.
        ApiClient.getWechatAccessToken(code, object : ApiResponse<WechatAccessTokenEntity>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onWechatAccessTokenFailed(e)
            }

            override fun onSuccess(data: WechatAccessTokenEntity) {
                view.onWechatAccessTokenSuccess(data)
            }
        })
    }
}
