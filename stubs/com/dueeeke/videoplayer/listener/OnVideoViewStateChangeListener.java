/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: told when a VideoView goes
 * between its normal and full-screen forms (player state) and between idle, preparing, playing,
 * paused ... (play state).
 */
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
