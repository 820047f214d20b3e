package com.quataro.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/**
 * Told by Glide when a drawable load of ImageLoad.loadDrawable succeeds or fails.
 */
public interface GetDrawableListener extends RequestListener<Drawable> {
}
