package com.quataro.langya.ui.square.release.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one audio clip at a time: a post's audio by url or path (start), or the clip recorded by
 * RecordService (play). The finish listener is told when a clip ends by itself.
 */
public class PlaybackControl {
    private static final String TAG = "PlaybackControl";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private MediaPlayingFinishListener mediaPlayingFinishListener;

    public PlaybackControl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setMediaPlayingFinishListener(MediaPlayingFinishListener mediaPlayingFinishListener) {
        this.mediaPlayingFinishListener = mediaPlayingFinishListener;
    }

    /**
     * Path of the last recording made by RecordService.
     */
    public String getRecordPath() {
        return RecordService.getRecordFile(context).getAbsolutePath();
    }

    /**
     * Plays the recorded clip.
     */
    public void play() {
        start(getRecordPath());
    }

    /**
     * Stops what is playing and plays the clip at path (a file path or an http url).
     */
    public void start(String path) {
        stop();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playing) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            stop();
            if (mediaPlayingFinishListener != null) {
                mediaPlayingFinishListener.playFinish();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra);
            stop();
            if (mediaPlayingFinishListener != null) {
                mediaPlayingFinishListener.playFinish();
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            playing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + path, e);
            stop();
        }
    }

    /**
     * True from start until the clip ends or stop is called.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop in wrong state", e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface MediaPlayingFinishListener {
        void playFinish();
    }
}
