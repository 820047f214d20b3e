/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: the player a VideoView
 * drives, made by its PlayerFactory.
 */
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {

    /** What the player reports back to its VideoView. */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.mPlayerEventListener = listener;
    }

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract void setLooping(boolean isLooping);
}
