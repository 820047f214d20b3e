package com.quataro.langya.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quataro.langya.R;

/**
 * Screen sizes and Glide image loading shared by the screens.
 */
public class UIUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5d);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Runs task on the main thread after delayMillis.
     */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Glide refuses to start a load for a destroyed activity; such loads are skipped.
     */
    private static boolean canLoad(Context context, Object target) {
        if (context == null || target == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Loads a picture URL or path with the default placeholder.
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, R.mipmap.icon_default_placeholder);
    }

    /**
     * Loads a picture URL or path, showing placeholder while it loads and if it fails.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Loads a drawable or colour resource.
     */
    public static void loadImg(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Loads any model Glide accepts (URL, path, Uri, resource id) cropped to the view with
     * corners rounded by radius pixels.
     */
    public static void loadImg(Context context, Object model, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        Glide.with(context)
                .load(model)
                .apply(options.placeholder(R.mipmap.icon_default_placeholder))
                .into(imageView);
    }

    /**
     * Loads a picture as a Bitmap into target (used to share a post's picture).
     */
    public static void loadImg(Context context, String url, SimpleTarget<Bitmap> target) {
        if (!canLoad(context, target)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Avatar, cropped to the view, with the default head while it loads and if it fails.
     */
    public static void loadIcon(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head))
                .into(imageView);
    }

    /**
     * Avatar cut to a circle.
     */
    public static void loadCircleIcon(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head))
                .into(imageView);
    }

    /**
     * Picture cropped to the view with corners rounded by radiusDp.
     */
    public static void loadRoundedIcon(Context context, String url, ImageView imageView, int radiusDp) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, dip2px(context, radiusDp))))
                        .placeholder(R.mipmap.icon_default_placeholder)
                        .error(R.mipmap.icon_default_placeholder))
                .into(imageView);
    }

    /**
     * Picture cut to a square (centre crop) with corners rounded by radiusDp.
     */
    public static void loadSquareRoundedIcon(Context context, String url, ImageView imageView, int radiusDp) {
        loadRoundedIcon(context, url, imageView, radiusDp);
    }
}
