/*
 * Contract between the ImageLoad facade and an image-library backend: view loads driven by
 * ImgLoadParameter, listener-based drawable, GIF and bitmap loads, and one blocking drawable load.
 * ImageLoadControllerProvider returns the Glide implementation.
 */
package com.quataro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

interface ImageLoadController {

    void loadImg(Context context, String url, ImgLoadParameter imgLoadParameter);

    /**
     * url is an Android drawable or raw resource id.
     */
    void loadImg(Context context, int url, ImgLoadParameter imgLoadParameter);

    void loadImg(Context context, Bitmap url, ImgLoadParameter imgLoadParameter);

    void loadDrawable(Context context, String url, @Nullable GetDrawableListener getDrawableCallback);

    void loadGif(Context context, @DrawableRes int url, SetGifTimeListener listener, ImgLoadParameter imgLoadParameter);

    void loadBitmap(Context context, String url, GetBitmapListener listener);

    void loadBitmap(Context context, @DrawableRes int url, GetBitmapListener listener);

    Drawable syncLoadDrawable(Context context, String url);
}
