/*
 * Static facade over an ImageLoadController. init records the screen size and installs the
 * controller, and every load method checks for it before delegating, throwing
 * IllegalStateException when it is missing. Overloads that take a bare view wrap it in default
 * parameters: center crop plus the default placeholder if one is set. clearLoad calls Glide
 * directly and skips the init check.
 */
package com.quataro.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;

/**
 * 图片加载管理类
 */
public class ImageLoad {
    /**
     * Lazily created singleton; getInstance locks only while it is still null.
     */
    private static ImageLoad instance;
    private ImageLoadController loadController;
    /**
     * Shared by all default parameters; 0 means no default placeholder.
     */
    private static int placeHolder;
    /**
     * Pixel dimensions captured once from the display metrics in init.
     */
    private static int screenWidth, screenHeigh;

    private ImageLoad() {
        // Empty constructor
    }

    public static ImageLoad getInstance() {
        if (instance == null) {
            synchronized (ImageLoad.class) {
                if (instance == null) {
                    instance = new ImageLoad();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before any load; calling it again replaces the controller with a new Glide-backed
     * one.
     */
    public static void init(Application application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        ImageLoad instance = getInstance();
        instance.loadController = ImageLoadControllerProvider.getImageLoadController();
    }

    public static void setDefaultPlaceHolder(@DrawableRes int placeHolder) {
        ImageLoad.placeHolder = placeHolder;
    }

    /**
     * Builds a fresh parameter each time so callers can adjust it without affecting other
     * requests.
     */
    public static ImgLoadParameter getDefaultParams(ImageLoadView imageView) {
        final ImgLoadParameter imgLoadParameter = new ImgLoadParameter()
                .setImageView(imageView)
                .setScaleType(ImgLoadParameter.ScaleType.CENTER_CROP);

        // The placeholder is copied only when the static default is positive, matching the
        // loader's own > 0 check.
        if (placeHolder > 0) {
            imgLoadParameter.setPlaceHolder(placeHolder);
        }

        return imgLoadParameter;
    }

    public void loadImg(Context context, String url, ImgLoadParameter imgLoadParameter) {
        // onNotInit always throws, so the delegation below never runs with a null controller.
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadImg(context, url, imgLoadParameter);
    }

    public void loadImg(Context context, String url, ImageLoadView imageView) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadImg(context, url, getDefaultParams(imageView));
    }

    public void loadImg(Context context, Bitmap url, ImageLoadView imageView) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadImg(context, url, getDefaultParams(imageView));
    }

    public void loadImg(Context context, @Nullable @DrawableRes @RawRes Integer url, ImgLoadParameter imgLoadParameter) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadImg(context, url, imgLoadParameter);
    }

    public void loadImg(Context context, @Nullable @DrawableRes @RawRes Integer url, ImageLoadView imageView) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadImg(context, url, getDefaultParams(imageView));
    }

    private void onNotInit() {
        throw new IllegalStateException("ImageLoad should use after init");
    }

    public void loadDrawable(Context context, String url, GetDrawableListener drawableListener) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadDrawable(context, url, drawableListener);
    }

    public void loadBitmap(Context context, String url, GetBitmapListener listener) {
        if (loadController == null) {
            onNotInit();
        }
        loadController.loadBitmap(context, url, listener);
    }

    public void loadBitmap(Context context, @DrawableRes int url, GetBitmapListener listener) {
        if (loadController == null) {
            onNotInit();
        }
        loadController.loadBitmap(context, url, listener);
    }

    public void loadGif(Context context, @DrawableRes int url, SetGifTimeListener listener, ImageLoadView imageView) {
        if (loadController == null) {
            onNotInit();
        }

        loadController.loadGif(context, url, listener, getDefaultParams(imageView));
    }

    /**
     * Cancels any pending load for the view and releases its resource; this works even before
     * init.
     */
    public void clearLoad(Context context, ImageLoadView imageLoadView) {
        Glide.with(context).clear(imageLoadView);
    }

    public Drawable syncLoadDrawable(Context context, String url) {
        if (loadController == null) {
            onNotInit();
        }

        return loadController.syncLoadDrawable(context, url);
    }

}
