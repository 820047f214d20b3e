/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: the player
 * ExoMediaPlayerFactory makes, over the platform's android.media.MediaPlayer.
 */
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.io.IOException;

/**
 * Plays through the platform's android.media.MediaPlayer and ignores the context argument, whereas
 * the library's ExoMediaPlayer runs on ExoPlayer.
 */
public class ExoMediaPlayer extends AbstractPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public ExoMediaPlayer(Context context) {
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
            return true;
        });
    }

    @Override
    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }
}
