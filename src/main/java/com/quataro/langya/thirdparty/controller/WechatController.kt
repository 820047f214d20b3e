/*
 * Holds one WeChat open API instance for the app and sends login and payment requests through it.
 * init records the app id and grant type on every call, but it creates the API only on its first
 * call. On that call it also registers a receiver that registers the app id again whenever WeChat
 * broadcasts its refresh action. login and pay dereference the API with !!, and isInstalledWechat
 * throws when it is missing, so init must run before any of them.
 */
package com.quataro.langya.thirdparty.controller

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.quataro.langya.entity.WeChatPayResultEntity
import com.quataro.langya.utils.longToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatController {

    private var api: IWXAPI? = null

    /**
     * The API set up by init, or null before it; ShareUtils sends its share requests through it.
     */
    val wxApi: IWXAPI?
        get() = api

    /**
     * App secret for exchanging the authorization code (ApiService.getWechatAccessToken).
     */
    const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /**
     * App id and grant type given to init, read when the authorization code is exchanged.
     */
    var appId: String = ""
        private set
    var grantType: String = "authorization_code"
        private set

    @JvmStatic
    fun init(application: Application, wechatAppId: String, authorities: String) {
        appId = wechatAppId
        grantType = authorities

        // Later calls update appId and grantType but keep the first API and its receiver.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(application, wechatAppId, true)
            application.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    api?.registerApp(wechatAppId)
                }
            }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        }
    }

    fun login(activity: Activity) {
        // Without WeChat installed, the activity shows a notice and closes itself instead of
        // sending the request.
        if (!api!!.isWXAppInstalled) {
            activity.longToast("您的设备未安装微信客户端")
            activity.finish()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The package name goes out as the OAuth state, which WeChat returns with the
        // authorization response so the receiver can match it.
        req.state = activity.packageName
        api!!.sendReq(req)
    }

    fun pay(payReqEntity: WeChatPayResultEntity) {
        val payReq = PayReq()
        payReq.appId = "YOUR_WECHAT_APP_ID"
        payReq.partnerId = payReqEntity.partnerid
        payReq.prepayId = payReqEntity.prepayid
        payReq.nonceStr = payReqEntity.noncestr
        payReq.timeStamp = payReqEntity.timestamp
        payReq.packageValue = payReqEntity.`package`
        payReq.sign = payReqEntity.sign
        api!!.sendReq(payReq)
    }

    fun isInstalledWechat(): Boolean {
        // A missing API surfaces as a NullPointerException rather than as false.
        return api?.isWXAppInstalled ?: throw NullPointerException()
    }

}
