/*
 * Builds the full-screen player from an inflated ExoPlayer PlayerView, with its built-in
 * controller turned off, and a MyPlayerControlView laid over it. setPlayer gives one player to
 * both views. Touches on this frame toggle the custom controls.
 */
package com.quataro.langya.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quataro.langya.R;

/**
 * Full-screen video: ExoPlayer's picture with MyPlayerControlView on top. A tap shows or hides
 * the controls.
 */
public class MyPlayerView extends FrameLayout {

    private final PlayerView playerView;
    /**
     * Public so that callers can reach the controls directly, for example to set their
     * CustomEventListener.
     */
    public final MyPlayerControlView controller;

    public MyPlayerView(Context context) {
        this(context, null);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_my_player, this, true);
        playerView = findViewById(R.id.core_player_content);
        // Turning off the built-in controller keeps it from showing a second set of controls under
        // the custom ones.
        playerView.setUseController(false);
        controller = findViewById(R.id.core_player_controller);
    }

    public void setPlayer(Player player) {
        playerView.setPlayer(player);
        controller.setPlayer(player);
    }

    public Player getPlayer() {
        return playerView.getPlayer();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The toggle happens once per tap, on lift, and the position is not checked, so a drag
        // also toggles.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture, including ACTION_UP, coming to this
        // view. Other actions get the default handling.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
