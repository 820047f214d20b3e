/*
 * Pairs the third-party login view with its presenter: the presenter starts QQ or WeChat login and
 * the WeChat code exchange, and the view gets one success and one failure callback for each, plus
 * the profile callbacks it inherits.
 */
package com.quataro.langya.ui.login.thirdparty

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.WechatAccessTokenEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

interface ThirdPartyContract {

    interface Presenter : UserInfoContract.Presenter {

        fun loginByQQ(openid: String, access_token: String)

        fun loginByWechat(openid: String, access_token: String)

        /**
         * The activity passes the WeChat authorization code here and feeds the resulting openid
         * and token into loginByWechat.
         */
        fun getWechatAccessToken(code: String)
    }

    interface View : UserInfoContract.View {

        fun onLoginByQQSuccess(result: BaseEntity<TokenEntity>)

        fun onLoginByQQFailed(e: Throwable)

        fun onLoginByWechatSuccess(result: BaseEntity<TokenEntity>)

        fun onLoginByWechatFailed(e: Throwable)

        fun onWechatAccessTokenSuccess(data: WechatAccessTokenEntity)

        fun onWechatAccessTokenFailed(e: Throwable)
    }
}
