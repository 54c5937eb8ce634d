/*
 * Implements the browse and search side of a Media3 library session on top of the player session
 * behaviour inherited from MediaSessionCallback. onGetChildren and onSearch answer controllers and
 * remember each list they return, keyed by parent id or by search query, in two maps. When a
 * controller later adds items, onAddMediaItems looks up the list each item came from and launches
 * queue loading from that list's playable ids, then loads the item itself through mediaLoader.
 * Browsing or searching therefore has to happen before adding for the sibling queue to be filled;
 * otherwise only the items themselves are loaded.
 */
package media.library

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.SessionError
import app.auth.AuthFlow
import app.browser.CategoryLoader
import app.browser.LibraryRepository
import app.browser.RemoteChildrenSource
import config.AppConfig
import app.content.toContentType
import player.AndroidContexts
import logging.AppLog
import app.media3.MediaUtils
import app.mediacenter.MediaCenterIntegration
import app.model.ContentType
import app.playback.PlaybackHelper
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.playback3.PlaybackStateGuard
import app.playback3.TargetspotAdLoader
import app.preferences.PreferenceStore
import app.program.ProgramRepository
import app.provider.ContentProvider
import app.queue.LoadRadioQueueUseCase
import app.queue.PermalinkQueueLoader
import app.queue.PodcastQueueLoader2
import result.Failure
import result.Success
import app.resumption.ResumptionStore
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch

class MediaLibraryCallback(
    scope: CoroutineScope,
    auth: AuthFlow,
    playbackHelper: PlaybackHelper,
    contentProvider: ContentProvider,
    mediaLoader: TargetspotAdLoader,
    resumptionStore: ResumptionStore,
    analytics: MediaCenterIntegration,
    mediaRepository: MediaRepository,
    playbackStateGuard: PlaybackStateGuard,
    chapterRepository: ChapterRepository,
    programRepository: ProgramRepository,
    loadRadioQueueUseCase: LoadRadioQueueUseCase,
    podcastQueueLoader: PodcastQueueLoader2,
    permalinkQueueLoader: PermalinkQueueLoader,
    appConfig: AppConfig,
    preferenceStore: PreferenceStore,
    private val libraryRepository: LibraryRepository,
    private val remoteSource: RemoteChildrenSource,
    private val cacheSource: CategoryLoader,
    private val context: Context
) : MediaSessionCallback(
    scope,
    auth,
    playbackHelper,
    contentProvider,
    mediaLoader,
    resumptionStore,
    analytics,
    mediaRepository,
    playbackStateGuard,
    chapterRepository,
    programRepository,
    loadRadioQueueUseCase,
    podcastQueueLoader,
    permalinkQueueLoader,
    appConfig,
    preferenceStore
), MediaLibrarySession.Callback {

    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<MutableList<MediaItem>> =
        scope.future {
            // Gets only the items that mediaLoader resolves, so the result can be shorter than
            // mediaItems, and an empty input gives an empty list.
            val queue = mutableListOf<MediaItem>()

            for (item in mediaItems) {
                val mediaId = MediaUtils.extractMediaId(item.mediaId)

                var hydratedFromCache = false

                // Items played from search results carry their query, which keys the cached results
                val parentIdFromItem = item.requestMetadata.searchQuery
                // A non-empty search query wins. Otherwise the key is the first cached search
                // whose list holds this id, in HashMap iteration order rather than search order.
                // The takeIf part is always null here, because the first branch has already
                // failed.
                val parentId = when {
                    !parentIdFromItem.isNullOrEmpty() -> parentIdFromItem
                    cachedChildren.values.any { list ->
                        list.any { MediaUtils.extractMediaId(it.mediaId) == mediaId }
                    } -> parentIdFromItem?.takeIf { it.isNotEmpty() } ?: cachedChildren.entries.find { (_, list) ->
                        list.any { MediaUtils.extractMediaId(it.mediaId) == mediaId }
                    }?.key

                    else -> null
                }

                if (parentId != null) {
                    // Only playable items with a non-empty id become permalinks. For example,
                    // cached [A playable, B not playable, C playable] with mediaId C gives [A, C],
                    // and loading starts with C as current.
                    val parentChildren = cachedChildren[parentId]
                    val permalinksFromParent =
                        parentChildren?.filter { it.mediaMetadata.isPlayable == true }
                            ?.map { MediaUtils.extractMediaId(it.mediaId) }
                            ?.filter { it.isNotEmpty() }

                    if (permalinksFromParent != null && permalinksFromParent.isNotEmpty() && permalinksFromParent.contains(
                            mediaId
                        )
                    ) {
                        // Fire and forget: the returned future does not wait for the queue, and
                        // the item is still loaded below whether or not this runs.
                        scope.launch {
                            sourceResolver.loadQueueFromPermalinks(mediaId, permalinksFromParent)
                        }
                        hydratedFromCache = true
                    }
                }

                // Falls back to the lists saved by onGetChildren when search results gave no
                // queue, taking the first parent whose children contain this id.
                if (!hydratedFromCache) {
                    val parentFromAllChildren = remoteChildren.entries.find { (_, list) ->
                        list.any { MediaUtils.extractMediaId(it.mediaId) == mediaId }
                    }

                    val parentId = parentFromAllChildren?.key
                    val parentChildren = parentFromAllChildren?.value

                    if (parentId != null && parentChildren != null) {
                        val contentType = mediaId.toContentType()
                        AppLog.logger.debug("MediaLibraryCallback: Found parent $parentId for $mediaId (type: $contentType)")

                        val permalinks = when (contentType) {
                            // For a podcast id, only siblings whose own ids map to
                            // ContentType.Chapter and that are playable are kept. The contains
                            // check at the queue step still needs the current id to be among them.
                            ContentType.Podcast -> {
                                val filtered = parentChildren.filter { item ->
                                    val itemMediaId = MediaUtils.extractMediaId(item.mediaId)
                                    itemMediaId.toContentType() == ContentType.Chapter
                                            && item.mediaMetadata.isPlayable == true
                                }
                                filtered.mapNotNull {
                                    MediaUtils.extractMediaId(it.mediaId).takeIf { id -> id.isNotEmpty() }
                                }
                                    .also {
                                        AppLog.logger.debug("MediaLibraryCallback: Filtered ${it.size} chapters from ${parentChildren.size} children for podcast $parentId")
                                    }
                            }

                            else -> {
                                parentChildren.filter { it.mediaMetadata.isPlayable == true }
                                    .map { MediaUtils.extractMediaId(it.mediaId) }
                                    .filter { it.isNotEmpty() }
                            }
                        }

                        // The queue is only loaded when the current item is itself in the list.
                        // That keeps the queue loader from starting at an id it was not given.
                        if (permalinks.isNotEmpty() && permalinks.contains(mediaId)) {
                            AppLog.logger.debug("MediaLibraryCallback: Populating queue with ${permalinks.size} items for $contentType, current: $mediaId")
                            scope.launch {
                                sourceResolver.loadQueueFromPermalinks(mediaId, permalinks)
                            }

                        } else {
                            AppLog.logger.warn("MediaLibraryCallback: Skipping queue population - permalinks empty (${permalinks.size}) or current item not in list")
                        }
                    } else {
                        AppLog.logger.debug("MediaLibraryCallback: No parent found for $mediaId, will use default queue loading")
                    }
                }

                // Runs for every item, hydrated or not. A null result is skipped rather than
                // failing the whole request.
                val updated = mediaLoader.load(mediaId, mediaItem = item)
                updated?.let { queue.add(it) }
            }

            queue
        }

    /**
     * Search results keyed by the query string, written by onSearch and read by onAddMediaItems. A
     * new search for the same query replaces the old list.
     */
    private val cachedChildren = hashMapOf<String, List<MediaItem>>()
    /**
     * Browse results keyed by parent id, written by onGetChildren on success. A failed fetch
     * leaves any earlier list for that parent in place.
     */
    private val remoteChildren = hashMapOf<String, List<MediaItem>>()

    override fun onGetChildren(
        session: MediaLibrarySession,
        controller: ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = scope.future {
        // Runs on every browse request, before the remote fetch.
        AndroidContexts.prepare(context, appConfig)
        try {
            // page and pageSize are not applied: a successful fetch returns and caches the whole
            // child list.
            when (val outcome = remoteSource.fetch(parentId)) {
                is Failure -> {
                    AppLog.logger.warn("onGetChildren failed for $parentId: ${outcome.error}")
                    LibraryResult.ofError(SessionError.ERROR_IO)
                }

                is Success -> {
                    remoteChildren[parentId] = outcome.value.toList()
                    LibraryResult.ofItems(outcome.value.toList(), params)
                }
            }
        } catch (e: TimeoutCancellationException) {
            AppLog.logger.error(e, "onGetChildren timed out for $parentId")
            LibraryResult.ofError(SessionError.ERROR_IO)
        }
    }

    override fun onSearch(
        session: MediaLibrarySession,
        controller: ControllerInfo,
        query: String,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> = scope.future {
        // Search is a two-step Media3 flow. This step caches the results and reports their count
        // to the controller, which then calls onGetSearchResult for the items.
        when (val outcome = cacheSource.loadCategories(query)) {
            is Failure -> LibraryResult.ofError(SessionError.ERROR_IO)
            is Success -> {
                cachedChildren[query] = outcome.value
                session.notifySearchResultChanged(
                    controller,
                    query,
                    outcome.value.size,
                    params
                )
                LibraryResult.ofVoid(params)
            }
        }
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        controller: ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = scope.future {
        // Loads the categories again instead of reading cachedChildren, and leaves the cache
        // untouched. Paging arguments are ignored, as in onGetChildren.
        when (val outcome = cacheSource.loadCategories(query)) {
            is Failure -> LibraryResult.ofError(SessionError.ERROR_IO)
            is Success -> LibraryResult.ofItems(outcome.value, params)
        }
    }
}
