/*
 * Receives WeChat's callback intent, hands it to the OpenSDK, which calls back onReq or onResp,
 * and finishes straight away. Sign-in responses and all other responses are told apart by type and
 * reported over EventBus.
 */
package com.quataro.langya.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.thirdparty.util.WechatUtil
import com.quataro.uilibs.EventMessage
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.simple.eventbus.EventBus

/**
 * WeChat's answer to a sign-in or a share: A reads the sign-in code through WechatUtil on its
 * next resume, B's screens get KEY_WECHAT_AUTH_* and KEY_WECHAT_SHARE_* events.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id must match the one registered with WeChat, or the SDK does not accept the
        // intent.
        WXAPIFactory.createWXAPI(this, WechatController.appId).handleIntent(intent, this)
        // The activity has no UI of its own and closes at once, which returns the user to the
        // screen that started the request.
        finish()
    }

    /**
     * Requests that come from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any non-zero errCode, such as a cancel or a denial, is treated as a failure.
        val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
        if (resp is SendAuth.Resp) {
            // The code is stored only on success, so a failed sign-in leaves any earlier stored
            // code in place.
            if (ok) WechatUtil.saveCode(this, resp.code)
            val tag = if (ok) "KEY_WECHAT_AUTH_SUCCESS" else "KEY_WECHAT_AUTH_ERROR"
            EventBus.getDefault().post(EventMessage(Intent().putExtra("code", resp.code).putExtra("result", resp.errStr), tag))
        } else {
            // Every response that is not a sign-in is reported as a share.
            val tag = if (ok) "KEY_WECHAT_SHARE_SUCCESS" else "KEY_WECHAT_SHARE_ERROR"
            EventBus.getDefault().post(EventMessage(Intent().putExtra("result", resp.errStr), tag))
        }
    }
}
