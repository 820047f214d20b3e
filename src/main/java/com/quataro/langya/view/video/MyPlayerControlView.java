/*
 * Combines an inflated ExoPlayer PlayerControlView and a custom top bar in one frame, and passes
 * the player and the show and hide calls on to the control view. A visibility listener copies the
 * control view's visibility onto the top bar, so the bar also disappears when ExoPlayer auto-hides
 * its controls. Taps on the back and cast buttons go to the optional CustomEventListener.
 */
package com.quataro.langya.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.quataro.langya.R;

/**
 * Controls over a full-screen video: ExoPlayer's play/pause and time bar at the bottom, and a
 * top bar with a back button and a cast button.
 */
public class MyPlayerControlView extends FrameLayout {

    /**
     * Taps on the top bar's buttons.
     */
    public interface CustomEventListener {
        void onBackClick();

        void onBroadCastClick();
    }

    /**
     * Found in the inflated layout, which must contain core_player_control, core_player_back and
     * core_player_broadcast, or the constructor fails with a NullPointerException.
     */
    private final PlayerControlView playerControlView;
    private final View topBar;
    private CustomEventListener customEventListener;

    public MyPlayerControlView(Context context) {
        this(context, null);
    }

    public MyPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the layout's views become children of this frame.
        LayoutInflater.from(context).inflate(R.layout.view_my_player_control, this, true);
        playerControlView = findViewById(R.id.core_player_control);
        topBar = findViewById(R.id.core_player_top_bar);
        findViewById(R.id.core_player_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the tap does nothing.
                if (customEventListener != null) {
                    customEventListener.onBackClick();
                }
            }
        });
        findViewById(R.id.core_player_broadcast).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customEventListener != null) {
                    customEventListener.onBroadCastClick();
                }
            }
        });
        playerControlView.addVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // Copies whatever visibility the control view reports, VISIBLE or GONE, onto the
                // top bar.
                topBar.setVisibility(visibility);
            }
        });
    }

    public void setCustomEventListener(CustomEventListener customEventListener) {
        this.customEventListener = customEventListener;
    }

    public void setPlayer(Player player) {
        playerControlView.setPlayer(player);
    }

    public Player getPlayer() {
        return playerControlView.getPlayer();
    }

    public void show() {
        playerControlView.show();
        topBar.setVisibility(VISIBLE);
    }

    public void hide() {
        playerControlView.hide();
        topBar.setVisibility(GONE);
    }

    public boolean isShowing() {
        // Only the control view's visibility is checked; the top bar's own visibility is not
        // consulted.
        return playerControlView.isVisible();
    }
}
