/*
 * Bridges a Media3 session to the app's loaders: it accepts controllers with the default commands
 * plus extra custom ones, turns requested media items into playable ones, rebuilds playback on
 * resumption, and routes custom commands. Requested items resolve to a content ID either from a
 * search query's first hit or by splitting the item's media ID into a parent and content ID, and
 * then mediaLoader builds the playable item. Queue filling runs in coroutines launched on the
 * shared scope and is not awaited, so resolved items can be returned before the queue holds them.
 * Every result is a ListenableFuture built with scope.future, so the results depend on that scope
 * staying active.
 */
package media.library

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ConnectionResult
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import app.actions.ActionAvailability
import app.auth.AuthFlow
import app.catalog.ContentType
import app.catalog.toContentType
import app.chapters.ChapterItem2
import app.chapters.RemoteItemDetail
import config.AppConfig
import app.config.PlaybackMode
import app.content.MediaContentProvider
import account.AccountRequiredError
import app.errors.AuthenticationError
import account.PremiumRequiredError
import app.fetch.MediaFetcher
import logging.AppLog
import app.media3.MediaUtils
import app.mediacenter.MediaCenterIntegration
import app.mediasession.MediaActionFilter
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.playback3.PlaybackStateGuard
import app.playback3.TargetspotAdLoader
import app.prefs.PreferenceStore
import app.programs.ProgramRepository
import app.queue.LoadRadioQueueUseCase
import app.queue.PermalinkQueueLoader
import app.queue.PodcastQueueLoader2
import app.resumption.ResumptionStore
import result.Failure
import result.Success
import app.ui3.UiHelpers
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch

/**
 * onConnect, onPlaybackResumption and onCustomCommand are final, while onAddMediaItems is the only
 * override a subclass can replace.
 */
internal open class MediaSessionCallback(
    private val scope: CoroutineScope,
    private val playbackHelper: AuthFlow,
    private val mediaRepository: MediaFetcher,
    private val contentProvider: MediaContentProvider,
    private val mediaLoader: TargetspotAdLoader,
    private val resumptionStore: ResumptionStore,
    private val analytics: MediaCenterIntegration,
    private val autoplayLoader: MediaRepository,
    private val resumeLoader: PlaybackStateGuard,
    private val playedMediaState: ChapterRepository,
    private val queueState: ProgramRepository,
    private val contentLoader: LoadRadioQueueUseCase,
    private val categoryLoader: PodcastQueueLoader2,
    private val sourceResolver: PermalinkQueueLoader,
    private val settings: AppConfig,
    private val contextHolder: PreferenceStore
) : MediaSession.Callback {

    /**
     * Every controller is accepted with the same command sets, because nothing here inspects the
     * controller.
     */
    final override fun onConnect(session: MediaSession, controller: ControllerInfo): ConnectionResult {
        val playerCommands = ConnectionResult.DEFAULT_PLAYER_COMMANDS
        val defaultSessionCommands = ConnectionResult.DEFAULT_SESSION_COMMANDS
        // Building on the default session commands keeps them available, and adding each
        // ActionAvailability name and each customActions string lets controllers send those
        // actions to onCustomCommand.
        val allCommands = defaultSessionCommands.buildUpon()
        for (action in ActionAvailability.entries) {
            allCommands.add(SessionCommand(action.actionName, Bundle.EMPTY))
        }
        for (customAction in customActions) {
            allCommands.add(SessionCommand(customAction, Bundle.EMPTY))
        }
        return ConnectionResult.AcceptedResultBuilder(session)
            .setAvailablePlayerCommands(playerCommands)
            .setAvailableSessionCommands(allCommands.build())
            .build()
    }

    /**
     * Order is kept, but an item is dropped when its ID resolves to null or empty, or when
     * mediaLoader returns null, so the list can come back shorter or empty.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<MutableList<MediaItem>> {
        AppLog.LOG_FILTER.info("onAddMediaItems: ${mediaItems.joinToString { item -> item.mediaId }}")
        return scope.future {
            val resolvedItems = mutableListOf<MediaItem>()
            for (requestedItem in mediaItems) {
                // A non-empty search query takes priority over the item's mediaId.
                val searchQuery = requestedItem.requestMetadata.searchQuery
                val resolvedId = if (searchQuery != null && searchQuery.isNotEmpty()) {
                    // Resolve the search query through the first search hit
                    val result = mediaRepository.fetch(searchQuery, 100)
                    // A failed fetch gives null items, so mediaId becomes null and the requested
                    // item is skipped below.
                    val items = result.getOrNull()
                    val permalink = items?.firstOrNull()
                    // Only the first hit counts: a ChapterItem2 gives its own id, a
                    // RemoteItemDetail goes through contentProvider to a program id, and any other
                    // type gives null.
                    val mediaId = when (permalink) {
                        is ChapterItem2 -> permalink.id
                        is RemoteItemDetail -> contentProvider.resolveContent(permalink.id).getOrNull()?.let { program -> program.id }
                        else -> null
                    }
                    if (mediaId != null && items != null) {
                        val episodeItems = items.filterIsInstance<ChapterItem2>()
                        val allPlaylists = items.filterIsInstance<RemoteItemDetail>()
                        // The queue is seeded only when the first hit is a ChapterItem2; for
                        // example, hits [chapter A, detail B, chapter C] give mediaId A and
                        // loadPlaylistItems([A, C], A).
                        if (permalink is ChapterItem2 && episodeItems.isNotEmpty()) {
                            val itemIds = episodeItems.map { ep -> ep.id }
                            scope.launch { sourceResolver.loadPlaylistItems(itemIds, mediaId) }
                        }
                    }
                    mediaId
                } else {
                    val mediaId2 = requestedItem.mediaId
                    // A non-null split result is read as (categoryPid, contentPid); otherwise the
                    // raw ID goes through extractMediaId.
                    val decoded = MediaUtils.splitMediaId(mediaId2)
                    if (decoded != null) {
                        val (categoryPid, contentPid) = decoded
                        AppLog.LOG_FILTER.info("Decoded mediaId - category: $categoryPid, content: $contentPid")

                        val currentQueue = queueState.queue.value
                        // A queue that already contains the content ID is kept; for example, queue
                        // [x, y] with content y skips loading, while content z replaces the queue.
                        val hasCurrentItem = currentQueue.any { queueEntry -> queueEntry.mediaId == contentPid }
                        if (currentQueue.isNotEmpty() && hasCurrentItem) {
                            AppLog.LOG_FILTER.info("MediaSessionCallback: Queue already populated (${currentQueue.size} items) and contains current item, skipping queue loading")
                        } else {
                            // The queue is replaced for the parent first, and then filled by
                            // content type: RADIO_EPISODE uses categoryLoader, and NEWS uses
                            // contentLoader unless the mode is Dynamic. Other types, and NEWS in
                            // Dynamic mode, leave the replaced queue unfilled here.
                            scope.launch {
                                queueState.replaceQueueForParent(categoryPid)
                                when (toContentType(contentPid)) {
                                    ContentType.RADIO_EPISODE -> categoryLoader.loadQueue(contentPid, categoryPid)
                                    ContentType.NEWS -> when (settings.playbackMode) {
                                        PlaybackMode.Dynamic -> {}
                                        else -> contentLoader.loadRadioQueue(contentPid, categoryPid)
                                    }
                                    else -> {}
                                }
                            }
                        }
                        // contentPid is returned whether the queue was reloaded or not.
                        contentPid
                    } else {
                        MediaUtils.extractMediaId(mediaId2)
                    }
                }
                if (resolvedId.isNullOrEmpty()) continue
                // The requested MediaItem is passed along with the resolved ID.
                val queueEntry = mediaLoader.load(resolvedId, mediaItem = requestedItem)
                if (queueEntry != null) {
                    resolvedItems.add(queueEntry)
                }
            }
            resolvedItems
        }
    }

    /**
     * Stored state is tried first. Without usable stored state, autoplay may restart prepared
     * media. Every path except a successful load returns an empty list at position 0.
     */
    final override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: ControllerInfo
    ): ListenableFuture<MediaItemsWithStartPosition> {
        AppLog.LOG_FILTER.info("Media resumption requested")
        return scope.future {
            // The analytics component is enabled before anything is loaded, but only when autoplay
            // is on.
            if (settings.autoplayEnabled) {
                analytics.enableComponent()
            }
            val storeData = resumptionStore.loadRestored()
            // Stored data with a null or empty mediaId, or with the one excluded ID, is treated as
            // having no stored state.
            val validData = storeData?.takeIf { data ->
                !data.mediaId.isNullOrEmpty() && data.mediaId != "sunset_audio_preroll_s1"
            }
            if (validData != null) {
                val item = mediaLoader.load(validData.mediaId, mediaItem = null)
                if (item != null) {
                    AppLog.LOG_FILTER.tag("Autoplay")
                    AppLog.LOG_FILTER.info("Media resumption built playable for mediaId=${validData.mediaId}")
                    // One item at index 0, starting from the stored position.
                    return@future MediaItemsWithStartPosition(listOf(item), 0, validData.position)
                }
                // If the stored item can't be loaded and autoplay is off, nothing is resumed.
                if (!settings.autoplayEnabled) {
                    return@future MediaItemsWithStartPosition(emptyList(), 0, 0L)
                }
                AppLog.LOG_FILTER.tag("Autoplay")
                AppLog.LOG_FILTER.info("Media resumption fallback play for mediaId=${validData.mediaId}")
                // With autoplay on, autoplayLoader is asked to start the stored ID itself, and the
                // session still gets an empty list.
                autoplayLoader.load(validData.mediaId)
                return@future MediaItemsWithStartPosition(emptyList(), 0, 0L)
            }

            if (settings.autoplayEnabled) {
                // Only a request that isn't done and has a non-empty mediaId triggers
                // handlePlayState.
                val preparedRequest = playedMediaState.currentRequest().value
                if (!preparedRequest.done) {
                    val preparedMediaId = preparedRequest.mediaId
                    if (!preparedMediaId.isNullOrEmpty()) {
                        AppLog.LOG_FILTER.tag("Autoplay")
                        AppLog.LOG_FILTER.info("Media resumption from prepared media=$preparedMediaId")
                        resumeLoader.handlePlayState()
                    }
                }
            }

            MediaItemsWithStartPosition(emptyList(), 0, 0L)
        }
    }

    /**
     * Matching runs in a fixed order: mute, then play/pause, then action lookup. Because the mute
     * and play/pause checks are case-insensitive substring tests, any action containing those
     * words is caught before the lookup.
     */
    final override fun onCustomCommand(
        session: MediaSession,
        controller: ControllerInfo,
        customAction: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        val action = customAction.customAction
        AppLog.LOG_FILTER.info("onCustomCommand: $action")
        return scope.future {
            if (action == "android.media.session.action.MUTE" || action.contains("MUTE", ignoreCase = true)) {
                // Hands-free devices toggle the music stream mute, otherwise the player volume is toggled
                if (UiHelpers.isAutomotiveDevice(settings)) {
                    // adjustStreamVolume with ADJUST_TOGGLE_MUTE flips the system music stream's
                    // mute state, and flags 0 asks for no volume UI.
                    val am = contextHolder.context.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager
                    am.adjustStreamVolume(
                        android.media.AudioManager.STREAM_MUSIC,
                        android.media.AudioManager.ADJUST_TOGGLE_MUTE,
                        0
                    )
                    AppLog.LOG_FILTER.info("Hands-free MUTE: toggled STREAM_MUSIC mute")
                } else {
                    val player = session.player
                    // Any volume above zero counts as unmuted; for example, 0.4 goes to 0, and 0
                    // goes back to full volume 1 rather than to the earlier level.
                    val isMuted = !(player.volume > 0f)
                    val newVolume = if (isMuted) 1f else 0f
                    player.volume = newVolume
                    AppLog.LOG_FILTER.info("Hands-free MUTE: player volume set to $newVolume")
                }
                return@future SessionResult(SessionResult.RESULT_SUCCESS)
            }
            if (action == "android.media.session.action.PLAY_PAUSE" ||
                action.contains("PLAY_PAUSE", ignoreCase = true) ||
                action.contains("MEDIA_PLAY_PAUSE", ignoreCase = true)
            ) {
                // Play/pause is delegated without checking the current player state here.
                resumeLoader.handlePlayState()
                return@future SessionResult(SessionResult.RESULT_SUCCESS)
            }
            // An exact actionName match wins. Failing that, the seek action lists map to
            // SeekForward or SeekBackward, and an unresolved action returns SessionResult(-6)
            // without reaching playbackHelper.
            val resolvedAction = ActionAvailability.entries.find { availabilityAction ->
                availabilityAction.actionName == action
            } ?: when {
                action in MediaActionFilter.seekUpActions -> ActionAvailability.SeekForward
                action in MediaActionFilter.seekDownActions -> ActionAvailability.SeekBackward
                else -> null
            } ?: return@future SessionResult(-6)
            // The handler's Failure is mapped by error type: account or authentication errors give
            // -102, premium errors give -103, and anything else gives RESULT_ERROR_UNKNOWN.
            playbackHelper.handleResult(resolvedAction, session).let { result ->
                when (result) {
                    is Success -> SessionResult(SessionResult.RESULT_SUCCESS)
                    is Failure -> {
                        when {
                            result.error is AccountRequiredError || result.error is AuthenticationError -> {
                                SessionResult(-102)
                            }

                            result.error is PremiumRequiredError -> {
                                SessionResult(-103)
                            }

                            else -> {
                                SessionResult(SessionResult.RESULT_ERROR_UNKNOWN)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both short names and android.media.session.action.* names are listed, so controllers
         * using either form can send these commands to onCustomCommand.
         */
        private val customActions = listOf(
            "SEEK_UP",
            "SEEK_DOWN",
            "MUTE",
            "PLAY_PAUSE",
            "MEDIA_PLAY_PAUSE",
            "android.media.session.action.SEEK_FORWARD",
            "android.media.session.action.SEEK_BACKWARD",
            "android.media.session.action.SKIP_FORWARD",
            "android.media.session.action.SKIP_BACKWARD",
            "android.media.session.action.MUTE",
            "android.media.session.action.PLAY_PAUSE"
        )
    }
}
