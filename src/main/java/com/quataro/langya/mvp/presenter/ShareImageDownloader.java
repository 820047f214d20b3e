/*
 * Downloads the share image off the UI thread into the presenter's bitmap field, then posts a
 * ShareImageSender carrying this object to the UI thread, where the sender reads the presenter and
 * scene.
 */
package com.quataro.langya.mvp.presenter;

import com.quataro.langya.wxapi.WXUtils;

class ShareImageDownloader implements Runnable{
    final DakaSuccessPresenter presenter;
    final  String url;
    final int scene;

    ShareImageDownloader(DakaSuccessPresenter presenter, String url, int scene){
        this.presenter = presenter;
        this.url = url;
        this.scene = scene;
    }

    @Override
    public void run() {
        // The result may be null; the sender replaces a null with a default icon.
        presenter.bitmap = WXUtils.downloadBitmap(this.url);
        presenter.getSuccessView().getContext().runOnUiThread(new ShareImageSender(this));
    }
}
