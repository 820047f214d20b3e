/*
 * Loads pictures with Glide for the picture picker's screens: plain loads, folder covers, grid
 * cells, and a preview that picks between two views by the picture's shape. The one shared
 * instance is made lazily by createGlideEngine. The preview also reports loading start and end
 * through the optional callback.
 */
package com.quataro.langya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.quataro.langya.R;

/**
 * Glide image engine for PictureSelector. Grid thumbnails are loaded at 160 x 160 (what the
 * pickers used to ask for with glideOverride).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The lock is taken only while no instance exists, and the second check inside it stops two
     * threads that both saw null from each creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No size, crop or placeholder is set here; Glide sizes the picture to the ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of a picture: long pictures go to the subsampling view, others to the image view.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loads into a custom target instead of a view, so the bitmap's shape can be measured
        // before choosing which view shows it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The callback is optional; when present, the loading indicator is shown here and
                // hidden on both failure and success, so it never stays up after a finished load.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Long means more than three times as tall as wide, e.g. 1000 x 3001 is long and
                // 1000 x 3000 is not; without a long view every picture goes to the plain image
                // view.
                boolean isLong = longImageView != null
                        && resource.getHeight() > resource.getWidth() * 3;
                if (isLong) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // Zoom and quick scale let the user move through a tall picture shown at its
                    // real detail.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    if (longImageView != null) {
                        // Hides the long view so one left visible by an earlier long picture does
                        // not cover this one.
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The size multiplier applies to the override, so folder covers decode at 90 x 90 and are
        // centre-cropped.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(180, 180).centerCrop().sizeMultiplier(0.5f)
                        .placeholder(R.mipmap.icon_default_placeholder))
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(160, 160).centerCrop()
                        .placeholder(R.mipmap.icon_default_placeholder))
                .into(imageView);
    }
}
