/*
 * Registers app-wide Glide defaults: an in-memory LRU cache plus default request options that
 * cache transformed resources on disk, decode as ARGB_8888, and disable hardware bitmaps.
 */
package com.quataro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // LruResourceCache takes bytes, so this caps memory at 52,428,800 bytes.
        int memoryCacheSizeBitSize = 50 * 1024 * 1024; // 自定义大小
        // 定义内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBitSize));
        // 设置缓存策略
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        // Options set on individual requests override these defaults, e.g. PREFER_RGB_565 in
        // low-quality loads.
        builder.setDefaultRequestOptions(options);
    }
}
