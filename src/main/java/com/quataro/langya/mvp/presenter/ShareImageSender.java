/*
 * Sends the downloaded image to WeChat on the UI thread, falling back to a bundled default icon
 * when the download left the presenter's bitmap null.
 */
package com.quataro.langya.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quataro.langya.R;
import com.quataro.langya.wxapi.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 在主线程把图片发送到微信
 */
class ShareImageSender implements Runnable{
    final ShareImageDownloader downloader;

    ShareImageSender(ShareImageDownloader downloader){
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // A null bitmap means the download produced nothing. Decoding the default mipmap lets
        // sharing still proceed with that icon.
        if(downloader.presenter.bitmap == null){

            Log.d("chong2","空的");
            downloader.presenter.bitmap = BitmapFactory.decodeResource(downloader.presenter.getSuccessView().getContext().getResources(), R.mipmap.icon_img_default);
        }else{

            Log.d("chong2","有的");
        }

        WXImageObject imageObject = new WXImageObject(downloader.presenter.bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        // The 100×100 thumbnail must be created before recycle, because recycle frees the source
        // pixels and scaling afterwards would fail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(downloader.presenter.bitmap,100,100,true);
        // Recycling here leaves the presenter's bitmap field pointing at a recycled bitmap until
        // the next download replaces it.
        downloader.presenter.bitmap.recycle();
        mediaMessage.thumbData = WXUtils.bmpToByteArray(thumbBmp,true);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The transaction id is built with the "img" type label.
        request.transaction = WXUtils.buildTransaction("img");
        request.message = mediaMessage;
        // The scene comes unchanged from the shareToWeChat argument.
        request.scene = downloader.scene;
        request.userOpenId = "YOUR_WECHAT_APP_ID";
        request.message = mediaMessage;
        // Sends through the view's WeChat API instance.
        downloader.presenter.getSuccessView().getWxApi().sendReq(request);
    }
}
