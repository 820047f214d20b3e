package com.quataro.langya.wxapi

import android.app.Activity
import android.os.Bundle
import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.thirdparty.util.WechatUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answer to a payment: its code (0 paid, -2 cancelled) is what VipActivity and
 * WalletActivity read through WechatUtil on their next resume.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WechatController.appId).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        WechatUtil.savePayCode(this, resp.errCode)
    }
}
