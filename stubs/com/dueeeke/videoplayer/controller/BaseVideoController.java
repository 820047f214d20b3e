/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), not served: the view laid over a
 * VideoView with its controls. It is shown or hidden, and told the player's form (player state).
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {
    protected int mPlayerState;
    protected boolean mShowing = true;
    protected boolean mEnableOrientation;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerState(int playerState) {
        this.mPlayerState = playerState;
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.mEnableOrientation = enableOrientation;
    }

    public void show() {
        mShowing = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        mShowing = false;
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }
}
