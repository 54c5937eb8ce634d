/*
 * Wires an ExoPlayer to a MediaSessionCompat through MediaSessionConnector and keeps the
 * notification, live metadata, saved progress and ad reporting in step with playback. The player
 * listener pushes the playing flag into a StateFlow. That flag feeds the foreground state,
 * together with the notification listener's state, and starts or stops live metadata updates. A
 * media controller callback passes play, pause and stop to the progress manager, keyed by the
 * media id in the session's current metadata. While an ad is ongoing, a coroutine polls the player
 * once a second to send start and quartile events, and release tears everything down.
 */
package com.norrelor.android.norrelor.common.media.service

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.norrelor.android.ads.audio.AdPlayerProgressEvent
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository
import com.norrelor.android.norrelor.common.player.PlaybackProgressManager
import com.norrelor.android.norrelor.common.player.PlaybackProgressManagerImpl
import com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

/**
 * Acts as its own CoroutineScope, so every collector started in init runs in coroutineContext and
 * is cancelled by release.
 */
class MediaSessionManager(
    private val player: ExoPlayer,
    private val mediaSession: MediaSessionCompat,
    private val norrelorPlaybackPrepare: NorrelorPlaybackPrepare,
    private val playerNotificationManager: PlayerNotificationManager,
    private val playerNotificationListener: PlayerNotificationListener,
    private val metadataManager: MetadataManager,
    private val norrelorAPI: NorrelorAPI,
    private val lastPlayedStatesRepository: LastPlayedStatesRepository
) : CoroutineScope {
    /**
     * Handle to the polling loop for the current ad; it is cancelled and replaced on each
     * ongoingAd emission, so only the newest loop keeps running.
     */
    private var adProgressTracker: Job? = null

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and release cancels
     * only the children.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private val _isPlaying = MutableStateFlow(false)

    /**
     * Active only when the notification is posted and the player is playing; a posted notification
     * while paused still maps to Inactive. Eagerly starts collecting at construction with Inactive
     * as the first value.
     */
    val foregroundState: StateFlow<ForegroundState> = playerNotificationListener.notificationState.combine(_isPlaying) { notificationState, playing ->
        when (notificationState) {
            is NotificationState.Posted -> {
                if (playing) ForegroundState.Active(notificationState.notification)
                else ForegroundState.Inactive
            }
            else -> ForegroundState.Inactive
        }
    }.stateIn(this, SharingStarted.Eagerly, ForegroundState.Inactive)

    private val compositeDisposable = CompositeDisposable()

    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // State changes before any metadata carries a media id are ignored, since progress is
            // keyed by that id.
            val currentMediaId = getCurrentMediaId() ?: return
            when(state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    playbackProgressManager.startProgressTracking(currentMediaId)
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    // Paused passes the position so the resume point is kept; stopped ends
                    // tracking without one.
                    playbackProgressManager.stopProgressTracking(currentMediaId, state.position)
                }
                PlaybackStateCompat.STATE_STOPPED -> {
                    playbackProgressManager.stopProgressTracking(currentMediaId)
                }
            }
        }

    }

    /**
     * The callback above reads this property only when invoked, and registration happens in init
     * below; init must stay after this initializer or a callback could see it unset.
     */
    private val playbackProgressManager: PlaybackProgressManager = PlaybackProgressManagerImpl(
        player,
        norrelorAPI,
        lastPlayedStatesRepository,
    )

    private val playerObserver = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.d("MediaId: ${getCurrentMediaId()}, isPlaying: $isPlaying")
            _isPlaying.value = isPlaying
            // Mirrors play and pause to the ongoing ad, if any, as Resume and Pause events.
            metadataManager.ongoingAd.value?.onAdPlaybackProgressEvent(
                if (isPlaying) AdPlayerProgressEvent.Resume else AdPlayerProgressEvent.Pause
            )
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.tag("ExoPlayerError").e("Error code: ${error.errorCode}")
            when (error.errorCode) {
                // Falling behind the live window is recovered by jumping to the default position,
                // preparing again and resuming; other error codes are only logged.
                PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                    with(player) {
                        seekToDefaultPosition()
                        prepare()
                        playWhenReady = true
                    }
                }
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            Timber.tag("TargetspotDebug").d("onMediaItemTransition: $reason")
            Timber.tag("TargetspotDebug").d("onMediaItemTransition: mediaItemId: ${mediaItem?.mediaId}")
            when(reason) {
                // A playlist change while an ad is ongoing turns off fast-forward and rewind in
                // the notification.
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                    if (metadataManager.ongoingAd.value != null) {
                        setSeekableControlsEnabled(false)
                    }
                }
                // An automatic move to the next item ends the ad. Chapter content gets seeking
                // back and resumes at playPosition, which is in seconds; 90 becomes 90000 ms.
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                    metadataManager.currentContent.value?.let { content ->
                        when (content.type) {
                            "chapter" -> {
                                setSeekableControlsEnabled(true)
                                player.seekTo(content.playPosition * 1000L)
                            }
                        }
                    }
                    metadataManager.ongoingAd.value?.let {
                        // Complete is sent inside the ad player's own scope.
                        it.launch {
                            it.onAdPlaybackProgressEvent(AdPlayerProgressEvent.Complete)
                        }
                    }
                    // Clearing the ad makes the ongoingAd collector below cancel the progress
                    // loop.
                    metadataManager.onAdPlaybackChanged(null)
                }
                else -> {}
            }
        }
    }

    private val mediaSessionConnector: MediaSessionConnector

    init {
        mediaSession.controller.registerCallback(mediaControllerCallback)

        // Make ExoPlayer react to media session actions
        player.addListener(playerObserver)
        // The connector maps session commands to the player, preparation to the playback preparer
        // and queue handling to the custom navigator.
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlayer(player)
            setPlaybackPreparer(norrelorPlaybackPrepare)
            setQueueNavigator(CustomQueueNavigator(this.mediaSession))
        }

        mediaSession.isActive = true

        // Metadata
        launch {
            // A null update, or one that yields no MediaMetadataCompat, leaves the session's
            // previous metadata in place.
            metadataManager.liveMetadata
                .collect { liveMetadata ->
                    liveMetadata?.toMediaMetadata()?.let { metadata ->
                        mediaSession.setMetadata(metadata)
                    }
                }
        }
        launch {
            _isPlaying.collect { isPlaying ->
                when {
                    isPlaying -> {
                        // The collector runs on Dispatchers.Default, so the notification manager
                        // is switched to Main before it is given the player.
                        withContext(Dispatchers.Main) {
                            playerNotificationManager.setPlayer(player)
                        }
                        // Without a media id, live metadata updates are skipped, but the
                        // notification has already been attached.
                        val currentMediaId = getCurrentMediaId() ?: return@collect
                        metadataManager.startLiveMetadataUpdate(currentMediaId)
                    }
                    else -> {
                        metadataManager.stopLiveMetadataUpdate()
                    }
                }
            }
        }

        // Ad playback progress
        launch {
            metadataManager.ongoingAd.collect { adPlayer ->
                adProgressTracker?.cancel()
                if (adPlayer == null) {
                    Timber.tag("TargetspotDebug-ProgressEvent").d("Ad reset, cancelling tracking")
                    adProgressTracker = null
                    return@collect
                }
                // Runs on Main, where the player is read on each tick.
                adProgressTracker = launch(Dispatchers.Main) {
                    Timber.tag("TargetspotDebug-ProgressEvent").d("Ad tracking launched")
                    var progress = 0L
                    var started = false
                    while (isActive) {
                        delay(1000)
                        // Ticks while paused do nothing, so Start goes out on the first tick that
                        // finds the player playing.
                        if (!player.isPlaying) {
                            Timber.tag("TargetspotDebug-ProgressEvent").d("PLayer not playing")
                            continue
                        }
                        if (!started) {
                            adPlayer.onAdPlaybackProgressEvent(AdPlayerProgressEvent.Start)
                            started = true
                        }
                        // Thresholds come from the ad item's duration; 30000 ms gives 7500, 15000
                        // and 22500. An event fires when the last tick was below a threshold and
                        // this tick is strictly above it. The when sends at most one event per
                        // tick, the lowest threshold crossed.
                        val firstQuartile = player.duration / 4
                        val midpoint = player.duration / 2
                        val thirdQuartile = 3 * (player.duration / 4)
                        val currentProgress = player.contentPosition
                        when {
                            // firstQuartile event
                            progress < firstQuartile && currentProgress > firstQuartile -> {
                                adPlayer.onAdPlaybackProgressEvent(AdPlayerProgressEvent.FirstQuartile)
                            }
                            // midpoint event
                            progress < midpoint && currentProgress > midpoint -> {
                                adPlayer.onAdPlaybackProgressEvent(AdPlayerProgressEvent.Midpoint)
                            }
                            // thirdQuartile event
                            progress < thirdQuartile && currentProgress > thirdQuartile -> {
                                adPlayer.onAdPlaybackProgressEvent(AdPlayerProgressEvent.ThirdQuartile)
                            }
                        }
                        // Remembers this tick's position as the lower bound for the next crossing
                        // check.
                        progress = currentProgress
                    }
                }
            }
        }
    }

    private fun getCurrentMediaId(): String? {
        // Null until the session has metadata with a media id.
        return mediaSession.controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    val sessionToken: MediaSessionCompat.Token = mediaSession.sessionToken

    fun release() {
        // Collectors are cancelled first so none touches the player or session while they are
        // being released.
        coroutineContext.cancelChildren()
        // The notification is detached from the player before the player is released.
        playerNotificationManager.setPlayer(null)
        player.removeListener(playerObserver)
        player.stop()
        player.release()
        norrelorPlaybackPrepare.clearResources()
        mediaSession.setCallback(null)
        mediaSession.release()
        compositeDisposable.clear()
        metadataManager.release()
    }

    private fun setSeekableControlsEnabled(enabled: Boolean) {
        playerNotificationManager.setUseFastForwardAction(enabled)
        playerNotificationManager.setUseRewindAction(enabled)
        // Next and previous stay off whatever the flag is; only fast-forward and rewind follow it.
        playerNotificationManager.setUseNextAction(false)
        playerNotificationManager.setUsePreviousAction(false)
    }
}
