/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the image library behind ImageLoader.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {

    void loadImage(@Nullable Context ctx, @Nullable T config);

    /** Stops the request of the config's view and frees what it holds. */
    void clear(@Nullable Context ctx, @Nullable T config);
}
