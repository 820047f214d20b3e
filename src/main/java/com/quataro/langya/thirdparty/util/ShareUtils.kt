package com.quataro.langya.thirdparty.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.quataro.langya.thirdparty.controller.WechatController
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.longToast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * Shares a link (a dynamic's share_url) to WeChat friends, WeChat moments or QQ.
 */
class ShareUtils private constructor(context: Context) {

    companion object {
        private const val QQ_PACKAGE = "com.tencent.mobileqq"

        /**
         * WeChat refuses thumbnails over 32 KB, so the picture is scaled down to this size first.
         */
        private const val THUMB_SIZE = 150

        @Volatile
        private var sInstance: ShareUtils? = null

        @JvmStatic
        fun getInstance(context: Context): ShareUtils =
            sInstance ?: synchronized(this) {
                sInstance ?: ShareUtils(context).also { sInstance = it }
            }
    }

    private val mContext: Context = context.applicationContext

    /**
     * 分享到微信朋友圈
     */
    fun shareWxGroup(title: String?, description: String?, thumb: Bitmap?, url: String?) {
        shareWx(SendMessageToWX.Req.WXSceneTimeline, title, description, thumb, url)
    }

    /**
     * 分享给微信好友
     */
    fun shareWxFriend(title: String?, description: String?, thumb: Bitmap?, url: String?) {
        shareWx(SendMessageToWX.Req.WXSceneSession, title, description, thumb, url)
    }

    private fun shareWx(scene: Int, title: String?, description: String?, thumb: Bitmap?, url: String?) {
        val api = WechatController.wxApi
        if (api == null || !api.isWXAppInstalled) {
            mContext.longToast("您的设备未安装微信客户端")
            return
        }
        val message = WXMediaMessage(WXWebpageObject(url ?: ""))
        message.title = title
        message.description = description
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true))
        }
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        api.sendReq(req)
    }

    /**
     * 分享到QQ: the link goes to QQ's own share screen as text (title, summary and link); the QQ SDK
     * here offers sign-in only. imageUrl and appName are kept for the card the SDK would build.
     */
    @Suppress("UNUSED_PARAMETER")
    fun shareQQ(activity: Activity, title: String?, summary: String?, targetUrl: String?, imageUrl: String?, appName: String?) {
        val text = listOfNotNull(title, summary, targetUrl).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .setPackage(QQ_PACKAGE)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.e(e)
            activity.longToast("您的设备未安装QQ客户端")
        }
    }
}
