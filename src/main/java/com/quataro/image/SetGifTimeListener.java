package com.quataro.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/**
 * Told by Glide when a GIF of ImageLoad.loadGif is ready (a GifDrawable) or fails, e.g. to time
 * what follows the animation.
 */
public interface SetGifTimeListener extends RequestListener<Drawable> {
}
