/*
 * Builds the ExoPlayer pieces used by PlayerController: players with a default track selector and
 * load control, and media sources for a URL that read through a shared disk cache. The cache comes
 * from VideoCache.getInstance, and the data source factory wraps a default upstream factory that
 * carries the application's name, so repeated plays of the same URL can be served from the cache.
 * Each lazy member is built once per PlayerManager on first use, but create() returns a new player
 * on every call.
 */
package com.quataro.langya.ui.square.video.player

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.quataro.langya.base.BaseApplication
import com.quataro.langya.utils.log.CoreLog

class PlayerManager(var context: Context) {
    private val bandwidthMeter: DefaultBandwidthMeter by lazy {
        DefaultBandwidthMeter.Builder(this.context).build()
    }
    private val videoTrackSelectionFactory: AdaptiveTrackSelection.Factory by lazy {
        AdaptiveTrackSelection.Factory()
    }
    private val trackSelector: DefaultTrackSelector by lazy {
        DefaultTrackSelector()
    }
    private val simpleCache: SimpleCache by lazy {
        VideoCache.getInstance(context)
    }

    @Suppress("DEPRECATION")
    private val dataSourceFactory: DataSource.Factory by lazy {
        initDataSource()
    }

    /**
     * CacheDataSourceFactory first reads from simpleCache and falls back to the
     * DefaultDataSourceFactory, whose user agent string is the app name.
     */
    private fun initDataSource(): DataSource.Factory {
        val baseApplication: BaseApplication = BaseApplication.getInstance()
        val appName = baseApplication.appName
        return CacheDataSourceFactory(
            simpleCache,
            DefaultDataSourceFactory(context, appName)
        )
    }

    /**
     * The URL is parsed into a Uri and the progressive source is wrapped with a loop count of 1,
     * so the video plays through once rather than repeating.
     */
    fun setVideoUrl(videoUrl: String?): LoopingMediaSource {
        CoreLog.e("视频路径为$videoUrl")
        val parse = Uri.parse(videoUrl)
        return LoopingMediaSource(
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                parse
            ), 1
        )
    }

    /**
     * Each call builds a separate player that shares this manager's trackSelector; the caller owns
     * it and is responsible for releasing it.
     */
    fun create(): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context)
            .setTrackSelector(trackSelector).setLoadControl(DefaultLoadControl())
            .build()
    }

    fun createLoadControl(): LoadControl {
        return DefaultLoadControl()
    }

}
