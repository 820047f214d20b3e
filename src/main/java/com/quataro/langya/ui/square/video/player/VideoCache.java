package com.quataro.langya.ui.square.video.player;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The one video cache of the app (a SimpleCache folder may be opened only once per process),
 * 200 MB, least recently used files evicted first.
 */
public class VideoCache {
    private static final long MAX_CACHE_SIZE = 200L * 1024 * 1024;
    private static SimpleCache sCache;

    private VideoCache() {
    }

    public static synchronized SimpleCache getInstance(Context context) {
        if (sCache == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            File dir = new File(appContext.getCacheDir(), "video_cache");
            sCache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE),
                    new ExoDatabaseProvider(appContext));
        }
        return sCache;
    }
}
