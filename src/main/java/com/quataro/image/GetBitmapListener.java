/*
 * Glide future target for bitmaps that also pushes each loaded bitmap to a subclass callback.
 */
package com.quataro.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class GetBitmapListener extends RequestFutureTarget<Bitmap> {
    public GetBitmapListener(int width, int height) {
        super(width, height);
    }

    @Override
    public synchronized void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The superclass stores the result and wakes any blocked get() callers before the subclass
        // callback runs.
        super.onResourceReady(resource, transition);
        onGetDrawable(resource);
    }

    protected abstract void onGetDrawable(@NonNull Bitmap drawable);
}
