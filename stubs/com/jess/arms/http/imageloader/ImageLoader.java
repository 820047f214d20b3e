/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: loads images through the strategy set
 * in GlobalConfigModule.Builder.imageLoaderStrategy, which can be swapped at run time.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.jess.arms.utils.Preconditions;

public final class ImageLoader {
    @Nullable
    private BaseImageLoaderStrategy mStrategy;

    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        Preconditions.checkNotNull(mStrategy,
                "Please implement BaseImageLoaderStrategy and call GlobalConfigModule.Builder#imageLoaderStrategy(BaseImageLoaderStrategy) in the applyOptions method of ConfigModule");
        mStrategy.loadImage(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        Preconditions.checkNotNull(mStrategy,
                "Please implement BaseImageLoaderStrategy and call GlobalConfigModule.Builder#imageLoaderStrategy(BaseImageLoaderStrategy) in the applyOptions method of ConfigModule");
        mStrategy.clear(context, config);
    }

    @Nullable
    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }

    public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
        Preconditions.checkNotNull(strategy, "strategy == null");
        this.mStrategy = strategy;
    }
}
