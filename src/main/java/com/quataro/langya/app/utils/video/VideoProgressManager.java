package com.quataro.langya.app.utils.video;

import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

/**
 * Keeps, for the app's run, how far each video was played (the last 100 addresses), so that a
 * video opened again goes on from there.
 */
public class VideoProgressManager extends ProgressManager {
    private static final LruCache<String, Long> PROGRESS = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (url == null) {
            return;
        }
        if (progress <= 0) {
            PROGRESS.remove(url);
        } else {
            PROGRESS.put(url, progress);
        }
    }

    @Override
    public long getSavedProgress(String url) {
        Long progress = url == null ? null : PROGRESS.get(url);
        return progress == null ? 0 : progress;
    }
}
