/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: the factory of the
 * library's ExoPlayer-based player. Here the player it makes plays through the platform's
 * MediaPlayer (see ExoMediaPlayer).
 */
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<ExoMediaPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }
}
