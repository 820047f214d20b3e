package com.quataro.langya.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a mini program page to a WeChat chat.
 */
public final class WxShareUtils {

    private WxShareUtils() {
    }

    /**
     * Sends the page (path, in the mini program userName; webpageUrl for WeChat versions without
     * mini programs) with its title, description and thumbnail. False when WeChat took no request.
     */
    public static boolean shareMiniProgram(IWXAPI api, Context context, String webpageUrl, String userName,
                                           String path, String title, String description, Bitmap thumb) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = webpageUrl;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        program.userName = userName;
        program.path = path;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = WXUtils.bmpToByteArray(thumb, false);
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = WXUtils.buildTransaction("miniProgram");
        request.message = message;
        request.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(request);
    }
}
