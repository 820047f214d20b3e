/*
 * Wraps one ExoPlayer for a video screen. The player is built lazily through PlayerManager the
 * first time any method touches it, with this controller as its event listener and autoplay on. A
 * URL becomes a media source either at once (playUrl) or in two steps, initPlayerManager then
 * startPlayUrl, which must run in that order. State changes go first to an optional outside
 * listener, and the cover view is hidden once buffering begins.
 */
package com.quataro.langya.ui.square.video.player

import android.content.Context
import android.view.View

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.quataro.langya.utils.log.CoreLog

class PlayerController(var context: Context) : Player.EventListener {

    private var coverView: View? = null
    private val playerManager: PlayerManager by lazy {
        PlayerManager(context)
    }
    private val player: SimpleExoPlayer by lazy {
        initPlay()
    }

    private fun initPlay(): SimpleExoPlayer {
        val create = playerManager.create()
        // Registering this controller is what lets onPlayerStateChanged forward events and hide
        // the cover.
        create.addListener(this)
        // With playWhenReady true, playback starts as soon as a prepared source has enough data,
        // so prepare alone starts the video.
        create.playWhenReady = true
        return create
    }

    fun setPlayerView(playerView: PlayerView) {
        playerView.player = (player)
    }

    fun setCoverView(coverView: View?) {
        this.coverView = coverView
    }


    fun playUrl(url: String) {
        val videoUrl = playerManager.setVideoUrl(url)
        player.prepare(videoUrl)
    }

    private var loopingMediaSource: LoopingMediaSource? = null

    fun initPlayerManager(url: String) {
        loopingMediaSource = playerManager.setVideoUrl(url)
    }

    fun startPlayUrl() {
        // Requires initPlayerManager to have run first; if loopingMediaSource is still null the !!
        // throws NullPointerException.
        player.prepare(loopingMediaSource!!)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        listener?.onPlayerStateChanged(playWhenReady, playbackState)
        CoreLog.d("playbackState = $playbackState playWhenReady = $playWhenReady")
        // Only buffering is handled: the cover becomes INVISIBLE, keeping its layout space, while
        // every other state leaves it as it is.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                coverView?.visibility = View.INVISIBLE
            }
        }
    }

    fun release() {
        player.release()
    }

    fun stop() {
        player.stop()
    }

    /**
     * Null until listener() is called; until then events are only logged.
     */
    private var listener: Player.EventListener? = null

    fun listener(listener: Player.EventListener) {
        this.listener = listener
    }
}
