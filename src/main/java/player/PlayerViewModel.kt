/*
 * Builds player state by combining playback, chapter, key, queue and config flows into
 * contentState, whose inner sources are chosen by the kind of content playing. It also builds
 * speedState from library items matching the current media id. Callers feed choices back through
 * the selectedChapter, selectedSpeed, pendingRequest and isBusy flows, which these pipelines read.
 * One-shot messages go out through two channels, exposed as messageEvents and queryEvents. The
 * init block wires everything to viewModelScope and launches collectors for chapters, shared bus
 * events and playback, so all of it runs until the ViewModel is cleared.
 */
package player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.queue.AuthRepository
import app.auth.ApiKeyProvider
import app.auth.BookmarkSource
import app.auth.SubtitleSourceFactory
import app.combine.StateCombiner
import app.config.ConfigHolder
import app.config.MappedFlow
import consent.CombineFunction
import app.automotive.media.ContentRepository
import app.events.EventBus
import app.flow.forward.EventChannel
import app.http.DistinctComparator
import app.integration.IntegrationState
import app.podcast.chapters.ChapterOfflineCombiner
import app.podcast.chapters.ItemFilter
import app.podcast.chapters.QueryFlow
import app.login.FlowMapper
import app.media.ContentType2
import car.movement.MovementTracker
import app.playback.speed.PlaybackSpeed
import app.playback3.ChapterRepository
import app.playback3.NextQueueItemResolver
import app.playback3.PreviousQueueItemResolver
import app.playback3.SpeedRepository
import app.playback4.PlaybackStateSource
import app.podcast.chapters.ChapterContentAudio
import app.podcast.chapters.ChapterContentVideo
import app.podcast.chapters.ChapterSelection
import app.preferences.PreferenceStore
import app.queue.ProfileHolder
import app.radio.screen.NavigationAction
import app.session.LoadState
import config.AppConfig
import app.textstyle.ChannelState
import app.ui.message.SnackbarMessage
import app.ui3.toContentType
import chapters.ImageLoader
import com.norrelor.android.resources.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class PlayerViewModel(
    val playbackStateSource: PlaybackStateSource,
    contentStateSource: ProfileHolder,
    val chapterRepository: ChapterRepository,
    val speedRepository: SpeedRepository,
    val subtitleSource: ApiKeyProvider,
    subtitleSourceFactory: SubtitleSourceFactory,
    val bookmarkSource: BookmarkSource,
    val podcastSource: ImageLoader,
    val eventBus: EventBus,
    nextQueueItemResolver: NextQueueItemResolver,
    previousQueueItemResolver: PreviousQueueItemResolver,
    val authRepository: AuthRepository,
    val preferenceStore: PreferenceStore,
    val contentRepository: ContentRepository,
    val appConfig: AppConfig,
    configHolder: ConfigHolder,
    val movementTracker: MovementTracker
) : ViewModel() {

    /**
     * Starts as null. The audio branch filters out nulls, so it waits for a selection, while the
     * video branch also receives the null.
     */
    val selectedChapter = MutableStateFlow<ChapterSelection?>(null)
    /**
     * A MutableStateFlow emits its current value at once, so starting at null never holds back the
     * outer combine that reads it.
     */
    val selectedSpeed = MutableStateFlow<PlaybackSpeed?>(null)

    // Events
    val _messages = EventChannel<ErrorMessage>()
    /**
     * receiveAsFlow delivers each sent message to only one collector, even if several collect at
     * the same time.
     */
    val messageEvents = _messages.channel.receiveAsFlow()

    val _queryChannel = EventChannel<SnackbarMessage>()
    val queryEvents = _queryChannel.channel.receiveAsFlow()

    /**
     * This is a plain var rather than a flow, so nothing is notified when it changes.
     */
    var integrationState = IntegrationState.NotIntegrated

    /**
     * Paired with the current chapter in both content branches, so a change here emits a new inner
     * value without restarting the branch.
     */
    val pendingRequest = MutableStateFlow<String?>(null)

    // State
    val itemsState: StateFlow<LoadState> = subtitleSourceFactory.loader.status
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LoadState.Pending)

    /**
     * Read only by the video branch of contentState.
     */
    val isBusy: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)

    /**
     * Both state properties are declared without initializers, so the init block must assign them.
     */
    val contentState: StateFlow<ChannelState?>
    val speedState: StateFlow<PlaybackSpeed?>

    init {
        // combine emits only after all five sources have emitted once. Because the keys pass
        // through filterNotNull, no state is built until a non-null key arrives. Sharing is
        // Lazily, so it starts at the first collector, holds null until then and keeps running
        // until viewModelScope ends.
        contentState = combine(
            subtitleSource.keys().filterNotNull().distinctUntilChanged(DistinctComparator(8)),
            combine(
                playbackStateSource.playbackStates(),
                chapterRepository.current(),
                StateCombiner(3, null, 8)
            ),
            contentStateSource.store.entries,
            selectedSpeed,
            configHolder.config,
            CombineFunction(this, null, 1)
        ).transformLatest { state ->
            // The sources combined depend on the kind of content being played
            val flow = when (val content = state?.content) {
                // With no content, a single null resets contentState instead of leaving the
                // previous content's state in place.
                null -> flowOf(null)

                is ChapterContentAudio -> ChapterCombineFlow(
                    arrayOf(
                        chapterRepository.current(),
                        selectedChapter.filterNotNull(),
                        combine(
                            chapterRepository.current(),
                            pendingRequest,
                            StateCombiner(3, null, 7)
                        ),
                        flow(ChapterFlowSource(this@PlayerViewModel, null)),
                        authRepository.session.queue
                    ),
                    state,
                    0
                )

                is ChapterContentVideo -> ChapterCombineFlow(
                    arrayOf(
                        chapterRepository.current(),
                        combine(
                            isBusy,
                            QueryFlow(subtitleSource.keys(), 3),
                            ChapterOfflineCombiner(1, null, this@PlayerViewModel)
                        ),
                        selectedChapter,
                        combine(
                            chapterRepository.current(),
                            pendingRequest,
                            StateCombiner(3, null, 7)
                        ),
                        flow(ChapterFlowSource(this@PlayerViewModel, null)),
                        authRepository.session.queue
                    ),
                    state,
                    1
                )
            }
            // transformLatest cancels the previously chosen branch flow whenever a new combined
            // state arrives, so only the flow for the newest content emits.
            emitAll(flow)

        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

        // Follows the items matching the current media id, or null when there is none
        speedState = MappedFlow(
            FlowMapper(chapterRepository.current(), 7)
                .transformLatest { id ->
                    emitAll(
                        if (id == null) {
                            // A null id clears speedState to null rather than keeping the items
                            // for the last id.
                            flowOf(null)
                        } else {
                            // When the mapped id changes, transformLatest cancels this
                            // observation. WhileSubscribed(0) stops the upstream as soon as the
                            // last subscriber leaves.
                            ItemFilter(podcastSource.library.observe(), id, 1)
                        }
                    )
                },
            18
        ).stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(0),
                initialValue = null)

        // Collect chapter items while the current media is a chapter or has chapters
        viewModelScope.launch {
            // For example, if mediaId is null and hasChapters is false, toContentType is skipped
            // by the safe call. The null compares unequal to Chapter, so the null branch is taken.
            chapterRepository.current()
                .transformLatest { playback ->
                    emitAll(
                        if (playback.mediaId?.toContentType() != ContentType2.Chapter && !playback.hasChapters) {
                            flowOf(null)
                        } else {
                            // Null chapter lists are dropped. collectLatest cancels a running
                            // ChaptersCollector whenever a newer value arrives.
                            speedRepository.playbackStateStore.chapters.filterNotNull()
                        }
                    )
                }
                .collectLatest(ChaptersCollector(this@PlayerViewModel, null))
        }

        // Forward shared events to the query channel
        viewModelScope.launch {
            // If a send is still suspended when a newer query arrives, collectLatest cancels it,
            // so only the latest query gets through.
            eventBus.sharedEvents
                .collectLatest { query: String ->
                    _queryChannel.send(SnackbarMessage(62, query, 0L, 0L))
                }
        }

        // PlaybackObserver is passed as the coroutine body and runs until viewModelScope is
        // cancelled.
        viewModelScope.launch(block = PlaybackObserver(this@PlayerViewModel, null))
    }

    // Sends the automotive-unavailable message instead of running the action when the tracker reports it
    fun runWhenAvailable(action: NavigationAction) {
        // A coroutine is needed because send suspends. Each call launches its own coroutine, so
        // rapid calls can overlap.
        viewModelScope.launch {
            if (movementTracker.isParked()) {
                // Reaches whichever single collector is reading messageEvents.
                _messages.send(ErrorMessage(R.string.automotive_unavailable))
            } else {
                action.invoke()
            }
        }
    }
}
