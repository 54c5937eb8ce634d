/*
 * Keeps the latest PlaybackState in a MutableStateFlow and rewrites it from two collectors of
 * player.observePlayerState(), both started in externalScope when the store is built. The first
 * collector handles each distinct player state. It stores a fresh state for that permalink with
 * reason IsPreparing, then starts or cancels a 200 ms progression ticker. The second collector
 * reports PlaybackStateChange only when the permalink or isPlaying changes. Updates with a null
 * permalink copy the previous state's fields, so they do nothing until a state exists.
 */
package app.playback.state

import app.content.ContentType2
import app.playback.model.PlaybackState
import app.playback.model.PlayerEvent
import app.playback3.AnalyticsTracker
import app.playback3.MetadataRepository
import app.repository.PodcastRepository
import app.util.toContentType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Expose l'état de lecture courant et le met à jour selon les évènements du player.
 */
class PlaybackStateStore(
    private val player: AnalyticsTracker,
    private val config: MetadataRepository,
    internal val externalScope: GlobalScope,
) : PodcastRepository {

    /**
     * Null until the first player state arrives, and null-permalink updates leave it null until
     * then.
     */
    private val stateFlow = MutableStateFlow<PlaybackState?>(null)
    /**
     * Launched in externalScope rather than inside the collector, so collectLatest restarting its
     * block does not stop it; every branch below must cancel it explicitly.
     */
    private var tickJob: Job? = null

    init {
        externalScope.launch {
            // collectLatest cancels an unfinished block when a newer state arrives, for example
            // while updateState waits on the dispatcher.
            player.observePlayerState().distinctUntilChanged().collectLatest { playerState ->
                updateState(playerState.permalink, PlayerEvent.IsPreparing)

                if (playerState.isPlaying) {
                    // A non-streaming item that is not a chapter gets no ticker, so its position
                    // refreshes only on events.
                    if (playerState.isStreaming || playerState.permalink.toContentType() == ContentType2.Chapter) {
                        tickJob?.cancel()
                        tickJob = null
                        // Rafraîchit la progression toutes les 200 ms pendant la lecture.
                        tickJob = externalScope.launch {
                            // Ends once tickJob is cancelled; delay also throws on cancellation.
                            while (isActive) {
                                delay(200L)
                                updateState(null, PlayerEvent.PlaybackProgression)
                            }
                        }
                    } else {
                        tickJob?.cancel()
                        tickJob = null
                    }
                } else {
                    tickJob?.cancel()
                    tickJob = null
                }
            }
        }

        externalScope.launch {
            // Compares only permalink and isPlaying, so a change in isStreaming alone emits
            // nothing here.
            player.observePlayerState().distinctUntilChanged { previousState, newState ->
                previousState.permalink == newState.permalink && previousState.isPlaying == newState.isPlaying
            }.collectLatest {
                updateState(null, PlayerEvent.PlaybackStateChange)
            }
        }
    }

    /**
     * A non-null permalink starts a new state with isFavorite and playedDuration false, and null
     * keeps the current permalink and flags.
     */
    internal suspend fun updateState(permalink: String?, reason: PlayerEvent) {
        val shared = config.playerShared
        if (permalink != null) {
            stateFlow.value = PlaybackState(
                permalink,
                withContext(shared.dispatcher) { shared.currentPosition },
                reason,
                isFavorite = false,
                playedDuration = false
            )
        } else {
            val position = withContext(shared.dispatcher) { shared.currentPosition }
            val state = stateFlow.value
            if (state == null) {
                // No current state to carry fields from, so nothing is published.
                stateFlow.value = null
            } else {
                stateFlow.value = PlaybackState(
                    state.permalink,
                    position,
                    reason,
                    isFavorite = state.isFavorite,
                    playedDuration = state.playedDuration
                )
            }
        }
    }
}
