/*
 * Keeps the state of a browse screen. Two flows each follow an observed paging source, podcast or
 * radio, and switch to every new source as it arrives. The radio flow also empties two maps on
 * each switch. uiState merges account, tab, selection, schedule, connection and player state into
 * one BrowseUiState. Only setSelection changes the private selection flow, and events are read
 * once each from an event channel.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.auth.AuthRepository
import app.common.StateCombiner
import config.AppConfig
import app.data.PodcastPagerContext
import app.data.PodcastRepository
import app.widget.RadioPagerContext
import app.data.ScheduleRepository
import app.flow.forward.EventChannel
import app.flow.MappedFlow
import car.movement.MovementTracker
import logging.AppLog
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.network.ConnectionStatus
import app.queue.PermalinkQueueLoader
import app.playback.PlaybackPreferences
import app.region.Region
import app.selection.BrowseSelectionState
import app.state.AppStateStore
import app.state.BookmarkSource
import app.state.SubtitleSourceFactory
import app.station.RadioRepository
import app.station.StationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BrowseViewModel(
    radioPagerContext: RadioPagerContext,
    podcastPagerContext: PodcastPagerContext,
    private val stationRepository: StationRepository,
    private val podcastRepository: PodcastRepository,
    private val radioRepository: RadioRepository,
    private val scheduleRepository: ScheduleRepository,
    private val appStateStore: AppStateStore,
    subtitleSourceFactory: SubtitleSourceFactory,
    private val bookmarkSource: BookmarkSource,
    private val playbackPreferences: PlaybackPreferences,
    private val permalinkQueueLoader: PermalinkQueueLoader,
    authRepository: AuthRepository,
    private val analytics: Analytics,
    private val appConfig: AppConfig,
    private val mediaRepository: MediaRepository,
    private val chapterRepository: ChapterRepository,
    private val movementTracker: MovementTracker
) : ViewModel() {
    /**
     * Starts on Stations, the same tab used in uiState's initial value.
     */
    private val tabState = MutableStateFlow(BrowseTabState.Stations)

    /**
     * Starts Idle; setSelection moves it to a Content state.
     */
    private val selectionState = MutableStateFlow<BrowseSelectionState>(BrowseSelectionState.Idle)

    /**
     * transformLatest cancels collection of the previous source's flow as soon as a new source is
     * observed. Lazily starts collecting on the first reader and keeps going until viewModelScope
     * ends; until then readers get the fallback value built around an empty list.
     */
    private val podcastPagingFlow = MappedFlow(
        podcastPagerContext.pagingSourceProvider.observe(),
        podcastPagerContext,
        6
    ).transformLatest { pagingSource ->
        AppLog.logger.log("New podcast paging source received")
        emitAll(M3.j_2.a(MappedPagingFlow(pagingSource.pagingFlow, this@BrowseViewModel, 0), viewModelScope))
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        M3.F0_2(flowOf(M3.T_2(emptyList<Any?>())), M3.F0_2.e, M3.F0_2.f, M3.E0_2.c)
    )

    /**
     * Emptied together with secondPagingCache whenever radioPagingFlow gets a new paging source.
     */
    private val firstPagingCache = HashMap<Any, Any>()

    private val secondPagingCache = HashMap<Any, Any>()

    // A new radio paging source invalidates both content caches.
    private val radioPagingFlow = MappedFlow(
        radioPagerContext.pagingSourceProvider.observe(),
        radioPagerContext,
        7
    ).transformLatest { pagingSource ->
        AppLog.logger.log("New radio paging source received")
        // Clearing comes before the new source's flow is emitted, so no entries from the replaced
        // source remain after the switch.
        firstPagingCache.clear()
        secondPagingCache.clear()
        emitAll(M3.j_2.a(MappedPagingFlow(pagingSource.pagingFlow, this@BrowseViewModel, 1), viewModelScope))
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        M3.F0_2(flowOf(M3.T_2(emptyList<Any?>())), M3.F0_2.e, M3.F0_2.f, M3.E0_2.c)
    )

    private var loadJob: Job? = null
    private val eventChannel = EventChannel()

    /**
     * receiveAsFlow hands each event to one collector only, so a second collector would split the
     * events rather than see all of them.
     */
    val events = eventChannel.channel.receiveAsFlow()

    /**
     * combine emits only after all five flows have emitted once, and again whenever any of them
     * emits. The result is then merged with the player state. WhileSubscribed() stops the upstream
     * as soon as the last subscriber leaves.
     */
    val uiState = combine(
        appStateStore.store.accountState,
        tabState,
        selectionState,
        scheduleRepository.observe(),
        authRepository.connectionMonitor.observe()
    ) { account, tab, selection, schedule, connection ->
        val showAds = appConfig.ads.enabled &&
            (account == null || !account.subscription.isPremium()) &&
            !movementTracker.isMoving()
        // Without a connection the selection is replaced by an offline state.
        val currentSelection = if (connection is ConnectionStatus) {
            // A disconnected ConnectionStatus gives Offline(true). Any other kind of value gives
            // Offline(false).
            when (connection.isConnected()) {
                true -> selection
                false -> BrowseSelectionState.Offline(true)
            }
        } else {
            BrowseSelectionState.Offline(false)
        }
        val config = appConfig
        val showScheduleTab = config.showScheduleTab
        // Uses the same premium rule as showAds but ignores movement, so a user without an account
        // who is moving still sees the upsell.
        val showUpsell = !config.hideUpsell && (account == null || !account.subscription.isPremium())
        val showPodcastsTab = config.showPodcastsTab
        // Arguments are positional, so their order must match BrowseUiState's constructor. The
        // initial value below follows the same order.
        BrowseUiState(
            showAds,
            tab,
            currentSelection,
            schedule,
            connection,
            showScheduleTab,
            showPodcastsTab,
            showUpsell
        )
    }.combine(subtitleSourceFactory.store.playerState, StateCombiner(3, null, 6))
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            BrowseUiState(
                false,
                BrowseTabState.Stations,
                BrowseSelectionState.Idle,
                null,
                ConnectionStatus(3),
                appConfig.showScheduleTab,
                appConfig.showPodcastsTab,
                !appConfig.hideUpsell
            )
        )

    init {
        launchInit()
    }

    private fun launchInit() {
        viewModelScope.launch {
        }
    }

    /**
     * update is atomic. It keeps the countries of a current Content state and otherwise uses an
     * empty list, so Idle becomes Content(key, emptyList(), true).
     */
    fun setSelection(key: Region) {
        selectionState.update { current ->
            BrowseSelectionState.Content(
                key,
                (current as? BrowseSelectionState.Content)?.countries ?: emptyList(),
                true
            )
        }

        viewModelScope.launch {
        }
    }
}
