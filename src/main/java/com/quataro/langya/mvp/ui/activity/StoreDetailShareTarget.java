/*
 * Receives the bitmap Glide loads for a store share, shrinks it into activity.shareBitmap, and on
 * the UI thread sends a WeChat mini-program share whose path carries the store id.
 */
package com.quataro.langya.mvp.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quataro.langya.R;
import com.quataro.langya.wxapi.WxShareUtils;
import com.quataro.uilibs.utils.BitmapUtils3;

class StoreDetailShareTarget extends SimpleTarget<Bitmap> {
  final StoreDetailActivity activity;

  StoreDetailShareTarget(StoreDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    // Compression is followed by scaling to 300x240; the null check below handles a missing
    // result.
    activity.shareBitmap = BitmapUtils3.compressBitmap(resource, 128, 300.0F, 240.0F);
    activity.shareBitmap = BitmapUtils3.scaleBitmap(activity.shareBitmap, 300, 240);
    activity.mActivity.runOnUiThread(new Runnable() {
      @Override public void run() {
        // A null bitmap falls back to the default image resource, so the share still has a
        // thumbnail.
        if(activity.shareBitmap == null) {
          Log.d("share", "空的");
          activity.shareBitmap = BitmapFactory.decodeResource(activity.mActivity.getResources(), R.mipmap.icon_img_default);

        } else {
          Log.d("share", "有的");
        }

        // Both path strings are built from storeId, so id 42 gives
        // "/pages/index/shop/details/details?id=42"; the title is the store name.
        WxShareUtils.shareMiniProgram(
            activity.wxApi,
            activity.mActivity,
            "/pages/index/shop/details/details?id=" + activity.storeId,
            "YOUR_MINI_PROGRAM_ID",
            "/pages/index/shop/details/details?id=" + activity.storeId,
            activity.storeDetail.getName(),
            "",
            activity.shareBitmap
        );
      }
    });

  }

}
