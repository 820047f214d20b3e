/*
 * Plays one video from the URL in the "videoPath" intent extra in a full-screen ExoPlayer view.
 * initData builds the player and a progressive HTTP media source and starts playback at once. The
 * lifecycle methods stop the player when the activity is hidden, prepare the same source again
 * when it returns, and release the player on destroy. The back and broadcast buttons of the custom
 * controller both just finish the activity.
 */
package com.quataro.langya.ui.square.video;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.view.video.MyPlayerControlView;
import com.quataro.langya.view.video.MyPlayerView;

public class VideoActivity extends BaseActivity  {
    @BindView(R.id.player_view)
    MyPlayerView playerView;
    private SimpleExoPlayer player;
    private String videoPath;
    private ProgressiveMediaSource mediaSource;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
    }


    @Override
    public void initView() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
        videoPath = getIntent().getStringExtra("videoPath");
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

        // playWhenReady is set before prepare, so playback begins as soon as enough data is
        // buffered; it is never turned off, which is also why the re-prepare in onRestart resumes
        // playing.
        player.setPlayWhenReady(true);
        // playerView must already be bound when initData runs, since the player and the controller
        // listener are attached to it here.
        playerView.setPlayer(player);

        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory("user-agent");

        mediaSource = new ProgressiveMediaSource
                .Factory(factory)
                .createMediaSource(Uri.parse(videoPath));
        player.prepare(mediaSource);
        playerView.controller.setCustomEventListener(new MyPlayerControlView.CustomEventListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onBroadCastClick() {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // stop in onStop drops the loaded media, so the same source must be prepared again;
        // passing false for resetPosition keeps the earlier playback position.
        player.prepare(mediaSource, false, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

}
