package app.playback2

import J1.h_2
import app.queue.AuthRepository
import auth.SignedInAuthState
import config.AppConfig
import content.ContentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import app.playback3.ChapterRepository
import app.playback3.NextQueueItemResolver
import app.playback3.PreviousQueueItemResolver
import app.playback3.TargetspotAdLoader
import p2.D_2
import p2.P_2
import p2.S_2
import p2.U_2
import p2.e_2
import preroll.PrerollManager
import app.content.loader.ChapterPositionUpdater
import resumption.RestoredMedia
import auth.bearer.AuthStore
import settings.PlaybackSettingsStore
import util.toContentType
import x2.v_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps the player so that prerolls, radio stations and queue-driven skips follow the rules below.
 * Commands 6 to 12 are tagged by the comments in withQueueSkipCommands.
 */
open class PrerollAwarePlayer(
    player: v_2,
    private val targetspotAdLoader: TargetspotAdLoader,
    private val nextQueueItemResolver: NextQueueItemResolver,
    private val previousQueueItemResolver: PreviousQueueItemResolver,
    private val playbackSettingsStore: PlaybackSettingsStore,
    private val chapterPositionUpdater: ChapterPositionUpdater,
    private val authStore: AuthStore,
    private val appConfig: AppConfig,
    private val externalScope: GlobalScope,
    authRepository: AuthRepository,
    chapterRepository: ChapterRepository,
    private val prerollManager: PrerollManager,
    private val mainDispatcher: CoroutineDispatcher
) : e_2(player) {

    /**
     * Read on every command query. While false, none of the previous-side commands 6, 7 and 11 is
     * added or reported.
     */
    private val previousCommandsEnabled = AtomicBoolean(false)

    /**
     * Same as previousCommandsEnabled, for the next-side commands 8, 9 and 12.
     */
    private val nextCommandsEnabled = AtomicBoolean(false)

    /**
     * Maps each caller's listener to the CommandFilterListener registered in its place, so N can
     * remove the wrapper the player actually holds.
     */
    private val listenerMap = ConcurrentHashMap<S_2, S_2>()

    init {
        // The combined values are discarded. Collection runs in externalScope and this class never
        // cancels it.
        combine(
            authRepository.queueStore.queue,
            chapterRepository.getChapterSequence(),
        ) { _, _ -> }.launchIn(externalScope)
    }

    /**
     * Radio never offers seeking within the current item, whatever the wrapped player says. A null
     * id falls through to the wrapped result.
     */
    final override fun G0(): Boolean {
        val casted = b as U_2
        return when (casted.C0()?.a?.toContentType()) {
            ContentType.Radio -> false
            else -> casted.G0()
        }
    }

    fun isRadioPlaying(): Boolean {
        val casted = b as U_2
        return casted.C0()?.a?.let { id ->
            id.toContentType() == ContentType.Radio
        } ?: false
    }

    // Adds the skip commands that the queue can serve on top of the given player commands
    fun withQueueSkipCommands(native: P_2): P_2 {
        // Every input is read once up front, so the whole command set comes from a single
        // snapshot.
        val nextCommandsEnabled = this.nextCommandsEnabled.get()
        val previousCommandsEnabled = this.previousCommandsEnabled.get()
        val isRadioPlaying = isRadioPlaying()
        val isSeekToCurrentItemCommandAvailable = G0()

        return P_2(
            h_2(12).apply {
                // The player's own commands are copied first. The steps below only add to them.
                h(native.a)

                val commandsToAdd = mutableListOf<Int>()
                if (nextCommandsEnabled) {
                    commandsToAdd.apply {
                        add(9) // seek to next
                        add(8) // seek to next media item
                        if (isRadioPlaying) add(12) // seek forward
                    }
                }
                if (previousCommandsEnabled) {
                    commandsToAdd.apply {
                        add(7) // seek to previous
                        add(6) // seek to previous media item
                        if (isRadioPlaying) add(11) // seek back
                    }
                }
                // This needs !isRadioPlaying, so 11 and 12 are never added twice. On radio they
                // come only from the direction flags above.
                if (!isRadioPlaying && isSeekToCurrentItemCommandAvailable) {
                    commandsToAdd.apply {
                        add(12) // seek forward
                        add(11) // seek back
                    }
                }
                commandsToAdd.forEach { g(it) }
            }.j()
        )
    }

    /**
     * Example: with the preroll at g0() = 0 and F0() = 2, the item at index 1 is saved. If that
     * index is out of range, or is another preroll, nothing is saved.
     */
    fun savePlaybackResumption() {
        val casted = b as U_2
        // The preroll is never restored; the item after it is used instead
        (casted.C0()?.let { item ->
            if (item.a.isNullOrEmpty() || item.a == "sunset_audio_preroll_s1") {
                (casted.g0() + 1)
                    .takeIf { it in 0 until casted.F0() }
                    ?.let(casted::D0)
                    ?.takeUnless { it.a.isNullOrEmpty() || it.a == "sunset_audio_preroll_s1" }
            } else {
                item
            }
        })
            ?.let { item ->
                prerollManager.saveLastRestorableId(item.a)
                // lastRestorableId is saved even when the item has no URL. In that case no
                // RestoredMedia is built.
                item.a to item.b?.a?.toString()
            }
            ?.let { (mediaId, streamUrl) ->
                streamUrl?.let { url ->
                    AppLog.d("updatePlaybackResumptionData requested for $mediaId: $url")
                    // The position is only kept while that item is still current, and negatives
                    // are clamped to 0. An item chosen after the preroll resumes at 0.
                    val position = if (casted.C0()?.a == mediaId) casted.getCurrentPosition().coerceAtLeast(0L) else 0L
                    RestoredMedia(mediaId, url, position)
                }
                    ?.also { data ->
                        externalScope.launch { LoadRequestState(this@PrerollAwarePlayer, data).invoke() }
                    }
            }
    }

    suspend fun resolveMediaItem(mediaId: String) {
        // The load runs on the caller's context. Only the resulting action switches to
        // mainDispatcher, and a null result does nothing.
        val mediaItem = targetspotAdLoader.load(mediaId)

        AppLog.d("MediaItem for $mediaId calculated: ${mediaItem?.a}")

        if (mediaItem != null) {
            withContext(mainDispatcher) {
                ResolveMediaItemAction(this@PrerollAwarePlayer, mediaItem).invoke()
            }
        }
    }

    final override fun A(mediaItems: List<D_2>, resetPosition: Boolean) {
        AppLog.d("setMediaItem called on the player, items count: ${mediaItems.size}, reset position: $resetPosition")

        if (mediaItems.isEmpty()) {
            AppLog.d("Empty media items list, clearing playlist")
            super.A(mediaItems, resetPosition)
            return
        }

        AppLog.d("First media item: ${mediaItems.first().a}")

        val authState = authStore.tokenProvider.state.value
        // A signed-in user without playback rights has the call dropped silently and the items
        // stay unchanged. Any other auth state passes.
        if (!appConfig.restrictPlayback || authState !is SignedInAuthState || authState.isPlaybackAllowed) {
            val casted = b as U_2
            val currentItem = casted.C0()
            val currentState = d()

            val currentContextMediaId = currentItem?.a
            val nextManualMediaId = (casted.g0() + 1)
                .takeIf { it in 0 until casted.F0() }
                ?.let { idx -> casted.D0(idx).a }

            val resolvedMediaItems = when {
                mediaItems.isEmpty() -> mediaItems

                else -> {
                    val incomingTopMediaId = mediaItems.first().a

                    // Preroll entries never come from the caller; the only preroll kept is the one
                    // playing now.
                    val cleanBatch = mediaItems.filter { it.a != "sunset_audio_preroll_s1" }

                    when {
                        // Keep the preroll that is playing in front of the new items
                        currentContextMediaId == "sunset_audio_preroll_s1" -> {
                            // Example: with [preroll, X] playing and [X] incoming, the result is
                            // null and nothing changes. [X, Y] becomes [preroll, X, Y].
                            if (cleanBatch.size > 1 || cleanBatch.lastOrNull()?.a != nextManualMediaId) {
                                val res = ArrayList<D_2>(cleanBatch.size + 1)
                                // Not null here, because its id just matched the preroll id.
                                res.add(currentItem!!)
                                res.addAll(cleanBatch)

                                res
                            } else {
                                null
                            }
                        }

                        incomingTopMediaId == currentContextMediaId -> {
                            // ready or buffering
                            if (currentState == 3 || currentState == 2) {
                                // The same top item is already loading or playing, so the call is
                                // ignored rather than restarting it.
                                return
                            }
                            mediaItems
                        }

                        else -> mediaItems
                    }
                }
            }

            // Null means the batch matched what already follows the preroll, so nothing is done.
            if (resolvedMediaItems != null) {
                if (casted.C0()?.a == "sunset_audio_preroll_s1") {
                    val lastInputId = resolvedMediaItems.firstOrNull()?.a

                    // The playing preroll stays in place and super.A is not called, so it is not
                    // restarted.
                    if (lastInputId == "sunset_audio_preroll_s1") {
                        val cleanBatch = resolvedMediaItems.drop(1)
                        val nextIndex = casted.g0() + 1

                        if (nextIndex in 0 until casted.F0()) {
                            M(nextIndex, casted.F0())
                        }
                        if (cleanBatch.isNotEmpty()) {
                            W(nextIndex.takeIf { it >= 0 } ?: 0, cleanBatch)
                        }

                        if (!casted.o()) {
                            S(true)
                        }

                        savePlaybackResumption()

                        return
                    }
                }

                casted.C0()?.a?.let { leftoverMediaId ->
                    if (!casted.j()) {
                        // Read before super.A replaces the items, because afterwards these values
                        // belong to the new content.
                        val position = casted.getCurrentPosition()
                        val duration = getDuration()
                        val state = d()

                        // state 3: ready
                        if (leftoverMediaId.toContentType() == ContentType.Chapter && state == 3) {
                            AppLog.d("Updating playback progress for $leftoverMediaId - content is changing")
                            externalScope.launch {
                                SeekRangeUpdater(
                                    this@PrerollAwarePlayer,
                                    leftoverMediaId,
                                    position,
                                    duration
                                ).invoke()
                            }
                        }
                    }
                }

                super.A(
                    resolvedMediaItems.toMutableList(),
                    resetPosition,
                )

                savePlaybackResumption()
                b(1F)

                return
            }
        }
    }

    final override fun a() {
        val authState = authStore.tokenProvider.state.value
        // Same rule as in A: a disallowed signed-in user cannot start playback.
        if (appConfig.restrictPlayback && authState is SignedInAuthState && !authState.isPlaybackAllowed) {
            return
        }
        super.a()
    }

    override fun d(): Int {
        val casted = b as U_2

        // With no items the state is always reported as idle, whatever the wrapped player holds.
        if (casted.F0() == 0) {
            return 1 // idle
        }
        return casted.d()
    }

    final override fun getDuration(): Long {
        val casted = b as U_2
        return when (casted.C0()?.a?.toContentType()) {
            // With no duration, radio exposes no seek range.
            ContentType.Radio -> -9223372036854775807L // time unset
            else -> casted.getDuration()
        }
    }

    final override fun v0() {
        val isRadio = isRadioPlaying()
        if (isRadio) {
            AppLog.d("seekForward on radio: skipping to next station")
            externalScope.launch { LoadSubtitleState(this@PrerollAwarePlayer).invoke() }
        } else {
            super.v0()
        }
    }

    final override fun x0() {
        val isRadio = isRadioPlaying()
        if (isRadio) {
            AppLog.d("seekBack on radio: skipping to previous station")
            externalScope.launch { LoadAudioState(this@PrerollAwarePlayer).invoke() }
        } else {
            super.x0()
        }
    }

    final override fun Y() {
        AppLog.d("seekToNextMediaItem called")
        // Next and previous never reach the wrapped player. They are always served by the queue
        // through externalScope and return before it moves.
        externalScope.launch { LoadSubtitleState(this@PrerollAwarePlayer).invoke() }
    }
    final override fun u0() {
        AppLog.d("seekToNext called")
        externalScope.launch { LoadSubtitleState(this@PrerollAwarePlayer).invoke() }
    }

    final override fun w() {
        AppLog.d("seekToPreviousMediaItem called")
        externalScope.launch { LoadAudioState(this@PrerollAwarePlayer).invoke() }
    }

    final override fun P() {
        AppLog.d("seekToPrevious called")
        externalScope.launch { LoadAudioState(this@PrerollAwarePlayer).invoke() }
    }

    // On radio the skip commands are served by the queue even when the player lacks them
    final override fun H0(command: Int): Boolean = (b as U_2).H0(command) || when (command) {
        // These numbers must match the ones added in withQueueSkipCommands.
        8, 9, 12 -> nextCommandsEnabled.get() && isRadioPlaying()
        6, 7, 11 -> previousCommandsEnabled.get() && isRadioPlaying()
        else -> false
    }

    final override fun e0() {
        // The preroll itself is never a valid item to place a preroll in front of.
        val currentItem = (b as U_2).C0().takeIf { (it?.a?.isNotEmpty() ?: false) && it?.a != "sunset_audio_preroll_s1" }
        if (currentItem != null && prerollManager.isPrerollEnabled()) {
            // Saved before the preroll is queued, so resumption points at the content and not the
            // preroll.
            prerollManager.saveLastRestorableId(currentItem.a)
            val prerollItem = prerollManager.buildPreroll()
            if (prerollItem != null) {
                // [preroll, item] with a reset position. The call to a() still obeys the playback
                // restriction.
                A(listOf(prerollItem, currentItem), true)
                a()
            }
        }
        super.e0()
    }

    /**
     * Filtered the same way as listener events, so queried commands and reported commands agree.
     */
    final override fun n(): P_2 = withQueueSkipCommands(
        (b as U_2).n()
    )

    final override fun N(listener: S_2) {
        // A listener that was never wrapped is passed through as it is.
        super.N(listenerMap.remove(listener) ?: listener)
    }

    final override fun J(listener: S_2) {
        // Each registration wraps the listener and records the wrapper for N.
        super.J(
            CommandFilterListener(listener, ::withQueueSkipCommands).also { filterListener ->
                listenerMap[listener] = filterListener
            }
        )
    }
}
