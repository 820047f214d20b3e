/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: makes the player of a
 * VideoView.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
