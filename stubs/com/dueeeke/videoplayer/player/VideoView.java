/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: the video view. It plays
 * its address with the player its factory makes (ExoMediaPlayerFactory unless set), shows its
 * controller over the picture, goes on from the position its ProgressManager kept, and tells its
 * listeners of each change of play state (idle 0, preparing 1, prepared 2, playing 3, paused 4,
 * completed 5, error -1) and player state (normal 10, full screen 11).
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one player through the play states: start feeds the address to the player and prepares it,
 * then onPrepared seeks to the kept position and plays if playWhenReady is still set. Pause and
 * release store the current position, and completion stores 0. Every state change goes to each
 * listener over a copy of the list.
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private PlayerFactory<P> playerFactory;
    private P player;
    private String url;
    private boolean looping;
    private int screenScaleType;
    private BaseVideoController controller;
    private ProgressManager progressManager;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    /** Whether start/resume asked to play while the player was still preparing. */
    private boolean playWhenReady;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** 0 the default scaling; the picture is not drawn by this stand-in. */
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setPlayerState(playerState);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressManager = progressManager;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        this.playerFactory = playerFactory;
    }

    /** Prepares and plays the address; a paused video plays on. */
    @SuppressWarnings("unchecked")
    public void start() {
        if (playState == STATE_PAUSED || playState == STATE_PREPARED) {
            resume();
            return;
        }
        if (playState != STATE_IDLE && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (player == null) {
            PlayerFactory<P> factory = playerFactory != null ? playerFactory
                    : (PlayerFactory<P>) ExoMediaPlayerFactory.create();
            player = factory.createPlayer(getContext());
            player.setPlayerEventListener(this);
        }
        player.setLooping(looping);
        playWhenReady = true;
        setPlayState(STATE_PREPARING);
        player.setDataSource(url);
        if (playState == STATE_PREPARING) {
            player.prepareAsync();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (player == null || playState == STATE_IDLE) {
            start();
            return;
        }
        playWhenReady = true;
        if (playState == STATE_PAUSED || playState == STATE_PREPARED) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return player != null && playState == STATE_PLAYING;
    }

    /** Keeps the position, lets the player go and returns to idle. */
    public void release() {
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
        }
        playWhenReady = false;
        setPlayState(STATE_IDLE);
    }

    /**
     * Only the state and the controller change here, unlike the library, whose stopFullScreen also
     * moves the view back out of the window's decor view and restores the system bars.
     */
    public void stopFullScreen() {
        setPlayerState(PLAYER_NORMAL);
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (progressManager != null) {
            long saved = progressManager.getSavedProgress(url);
            if (saved > 0) {
                player.seekTo(saved);
            }
        }
        if (playWhenReady) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion() {
        if (progressManager != null) {
            progressManager.saveProgress(url, 0);
        }
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    private void saveProgress() {
        if (progressManager != null && player != null && playState != STATE_ERROR) {
            progressManager.saveProgress(url, player.getCurrentPosition());
        }
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        if (playerState == state) {
            return;
        }
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }
}
