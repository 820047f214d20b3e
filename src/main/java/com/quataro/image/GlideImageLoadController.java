/*
 * Implements ImageLoadController on Glide. The public loadImg overloads turn a URL, resource id or
 * Bitmap into a Drawable request and funnel into one private loadImg. That method applies
 * placeholder, size override, scale and corner transforms, and format from an ImgLoadParameter,
 * then loads into the parameter's view. The drawable, bitmap and GIF methods build separate
 * requests that deliver results to listeners or targets, and syncLoadDrawable blocks on a future.
 */
package com.quataro.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

public class GlideImageLoadController implements ImageLoadController {

    @Override
    public void loadImg(Context context, String url, ImgLoadParameter parameter) {
        loadImg(Glide.with(context), url, parameter);
    }

    @Override
    public void loadImg(Context context, int url, ImgLoadParameter parameter) {
        // The int is boxed to Integer, so it resolves to the resource-id overload rather than the
        // String one.
        loadImg(Glide.with(context), url, parameter);
    }

    @Override
    public void loadImg(Context context, Bitmap url, ImgLoadParameter parameter) {
        loadImg(Glide.with(context).load(url), parameter);
    }

    private void loadImg(RequestManager loadController, String url, ImgLoadParameter parameter) {
        loadImg(loadController.load(url), parameter);
    }

    private void loadImg(RequestManager loadController,@Nullable @DrawableRes @RawRes Integer url, ImgLoadParameter parameter) {
        loadImg(loadController.load(url), parameter);
    }

    @SuppressLint("CheckResult")
    private void loadImg(RequestBuilder<Drawable> loadController, ImgLoadParameter parameter) {
        // Without a target view the request is dropped silently; nothing is loaded or reported.
        if (parameter.getImageView() == null) {
            return;
        }

        // A positive placeholder id doubles as the error image; 0, the unset value, adds neither.
        if (parameter.getPlaceHolder() > 0) {
            loadController.placeholder(parameter.getPlaceHolder()).error(parameter.getPlaceHolder());
        }

        // Both sides must be positive to override the decode size; a 0 in either keeps Glide's
        // view-based sizing.
        if (parameter.getWidth() > 0 && parameter.getHeight() > 0) {
            loadController.override(parameter.getWidth(), parameter.getHeight());
        }

        Transformation scaleTrans;

        // ImgLoadParameter's scaleType defaults to 0, which matches no case and falls to center
        // crop, as does setCorner's reset to 0 and any unknown value.
        switch (parameter.getScaleType()) {
            case ImgLoadParameter.ScaleType.FIT_CENTER:
                scaleTrans = new FitCenter();
                break;
            case ImgLoadParameter.ScaleType.CENTER_INSIDE:
                scaleTrans = new CenterInside();
                break;
            case ImgLoadParameter.ScaleType.CENTER_CROP:
            default:
                scaleTrans = new CenterCrop();
                break;
        }

        Transformation cornerTrans = null;
        // corner > 0 is a rounding radius in pixels; -1, set by circleCrop, crops to a circle; 0
        // or other negatives add nothing.
        if (parameter.getCorner() > 0) {
            cornerTrans = new RoundedCorners(parameter.getCorner());
        } else if (parameter.getCorner() == -1) {
            cornerTrans = new CircleCrop();
        }

        RequestBuilder<Drawable> builder;
        if (cornerTrans == null) {
            builder = loadController.transform(scaleTrans);
        } else {
            // Transforms apply in order, so the image is scaled first and then rounded, e.g.
            // center crop then 20 px corners.
            builder = loadController.transform(scaleTrans, cornerTrans);
        }

        if (parameter.isLowQuality()) {
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
            builder.format(DecodeFormat.PREFER_RGB_565);
        }

        builder.into(parameter.getImageView());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadDrawable(Context context, String params, @Nullable GetDrawableListener drawableListener) {
        // DATA caches the fetched source bytes on disk, not the decoded result.
        final RequestBuilder<Drawable> builder = Glide.with(context).load(params)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // submit() loads at original size with no view, so the result reaches only the listener.
        builder.listener(drawableListener).submit();
    }

    @Override
    public void loadGif(Context context, @DrawableRes int url, SetGifTimeListener listener, ImgLoadParameter parameter) {
        // Only the parameter's view is used here; its placeholder, size and transform settings are
        // not applied.
        Glide.with(context).load(url)
                .listener(listener)
                .into(parameter.getImageView());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadBitmap(Context context, String url, GetBitmapListener listener) {
        final RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // The listener is the target, so it receives the bitmap at the width and height it was
        // constructed with.
        builder.into(listener);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadBitmap(Context context, @DrawableRes int url, GetBitmapListener listener) {
        final RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // As in the String overload, the listener is itself the target and receives the bitmap.
        builder.into(listener);
    }

    @Override
    public Drawable syncLoadDrawable(Context context, String url) {
        // Without a size, submit() requests the original dimensions; get() blocks until the load
        // ends, so Glide requires this to run off the main thread.
        final FutureTarget<Drawable> tagetTarget = Glide.with(context).asDrawable().load(url).submit();
        Drawable result = null;
        try {
            try {
                result = tagetTarget.get();
                if (result != null) {
                    // Setting bounds to the intrinsic size lets callers draw the drawable without
                    // sizing it first.
                    result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                }
            } catch (final ExecutionException e) {
                e.printStackTrace();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        } finally {
            // Returning from finally discards any exception thrown above, so a failure of any kind
            // yields null.
            return result;
        }
    }
}
