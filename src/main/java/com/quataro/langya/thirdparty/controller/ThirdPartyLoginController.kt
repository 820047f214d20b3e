/*
 * Sets up the QQ and WeChat controllers with their app ids; call it once with the application
 * before either login.
 */
package com.quataro.langya.thirdparty.controller

import android.app.Application

object ThirdPartyLoginController {

    @JvmStatic
    fun init(application: Application) {
        QQLoginController.init(
            application,
            "YOUR_QQ_APP_ID",
            "com.quataro.langya.provider"
        )
        WechatController.init(application, "YOUR_WECHAT_APP_ID", "authorization_code")
    }


}
