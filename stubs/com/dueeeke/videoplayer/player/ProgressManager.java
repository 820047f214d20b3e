/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: where a VideoView keeps
 * how far each address was played, so that playing it again goes on from there.
 */
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    /** The position kept for the address, 0 when none. */
    public abstract long getSavedProgress(String url);
}
