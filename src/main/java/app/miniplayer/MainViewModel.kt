/*
 * Merges config, segment, progress, attribution, quality-flag, queue and session flows into one
 * MainState stream that the UI observes as state. Three coroutines in viewModelScope react to
 * other inputs. When the car becomes parked, RefreshSession is sent after a second. A new chapter
 * id may switch on auto-advance. Each session emission releases the held chapter when its id
 * changes. One-off UI events leave through eventChannel as eventFlow, while handleMiniPlayerEvent
 * and checkSessionRefresh drive the public collaborators from outside.
 */
package app.miniplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.browse.UiHelpers
import app.flow.forward.EventChannel
import app.playback3.AnalyticsTracker2
import app.playback3.AutoplayController
import app.playback3.AutoplayResumer
import app.playback3.ChapterRepository
import app.playback3.PlaybackStateGuard
import app.playback3.SleepTimer
import app.playback4.PlaybackQueueStore
import app.ui4.MediaState
import appdeps.AppDeps
import appdepsimpl.AppDepsImpl
import appstate.AppStateStore
import car.movement.MovementTracker
import chapters.ChapterInfo
import config.AppConfig
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import requests.ChapterRequest
import snapshots.ConfigSnapshot
import state.flow.StateCombiner

class MainViewModel(
    stateCombiner: StateCombiner,
    val settings: AppStateStore,
    private val stateHolder: ChapterRepository,
    private val navigator: AutoplayController,
    val adGate: AutoplayResumer,
    val playbackPolicy: PlaybackStateGuard,
    val pauseGate: SleepTimer,
    val analyticsTracker: AnalyticsTracker2,
    val appConfig: AppConfig,
    appDeps: AppDeps,
    val movementTracker: MovementTracker,
) : ViewModel() {

    /**
     * Assigned once in init; until the combined flow first emits, its value is the default state
     * built there.
     */
    internal val state: StateFlow<MainState>

    internal val secondaryEventChannel = EventChannel()

    internal val eventChannel = EventChannel()
    /**
     * receiveAsFlow hands each sent event to just one collector of eventFlow.
     */
    val eventFlow = eventChannel.channel.receiveAsFlow()

    /**
     * The chapter currently held; the third init coroutine releases it when the session moves to
     * another chapter id or to none.
     */
    internal var currentItem: ChapterInfo? = null

    init {
        // The casts require the concrete AppDepsImpl, ConfigSnapshot and PlaybackQueueStore types
        // and throw ClassCastException otherwise, failing construction.
        val deps = appDeps as AppDepsImpl
        val stateFlow = stateCombiner.observeState()
        val sessionState = settings.currentSession
        val sessionConfig = deps.configStore.instance as ConfigSnapshot
        val currentSegmentFlow = deps.segmentSource.getCurrentSession()
        val watchProgress = deps.progressSource.getCurrentIndex()
        val currentAttribution = deps.appState.currentSession
        val canChangeQualityFlag = deps.qualitySettings
        val currentTag = deps.queueStore.instance as PlaybackQueueStore

        // combine emits only after every source has emitted at least once, then again whenever any
        // one of them changes.
        val sessionConfigFlow =
            combine(
                sessionConfig.configFlow,
                currentSegmentFlow,
                watchProgress,
                currentAttribution.session,
                canChangeQualityFlag.flags,
                deps.ConfigTransform()
            )

        val sessionQueueFlow = sessionConfigFlow.combine(
            currentTag.currentSession,
            deps.QueueTransform()
        )

        // The lambda hands its own continuation to PlaybackStateFunction, which may return the
        // MainState at once or suspend and resume it later.
        val playStateControllerFlow =
            combine(
                stateFlow,
                sessionState.session,
                sessionQueueFlow,
                { sseState, playerItem, mediaState ->
                    suspendCoroutineUninterceptedOrReturn<MainState> { continuation ->
                        PlaybackStateFunction(this, null)
                            .invoke(sseState, playerItem, mediaState, continuation)
                    }
                }
            )

        val loginFeatures = appConfig.loginFeatures
        val isCarOrTvDevice = UiHelpers.isTvOrAutomotive(appConfig)
        val isPodcastsEnabled = appConfig.podcastsEnabled
        val applyLargeUiScaling = appConfig.largeUiScaling
        val supportsLoginWithCode = loginFeatures.supportsLoginWithCode

        val home: MainState = MainState(
            favoritesAtLaunch = null,
            isDemo = false,
            miniPlayerState = MediaState(),
            cornerAdsConfig = null,
            exitOptionInNavRail = false,
            supportsLoginWithCode = supportsLoginWithCode,
            isCarOrTvDevice = isCarOrTvDevice,
            isPodcastsEnabled = isPodcastsEnabled,
            applyLargeUiScaling = applyLargeUiScaling
        )
        // WhileSubscribed with no timeout stops the upstream combine as soon as the last collector
        // leaves and restarts it on the next, keeping the last value meanwhile.
        state =
            playStateControllerFlow.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                home
            )

        viewModelScope.launch {
            movementTracker.parkedState
                .distinctUntilChanged()
                .collectLatest { isParked ->
                    if (isParked) {
                        // collectLatest cancels this delay if parkedState turns false within the
                        // second, so a brief park sends no refresh.
                        delay(1_000)
                        eventChannel.send(RefreshSession)
                    }
                }
        }

        // Set up session change detection and auto-advance
        viewModelScope.launch {
            // The null filter runs after deduplication, so ids A, null, A let A through twice and
            // the check below runs again.
            settings.currentSession.session
                .distinctUntilChangedBy { session -> session?.chapterInfo?.id }
                .filter { it != null }
                .collectLatest { _ ->
                    val requestStateFlow = stateHolder.requestState()
                    // Only the current value is read; a later change to the request state does not
                    // rerun this check.
                    val requestState = requestStateFlow.value as ChapterRequest
                    if (!requestState.canChangeQuality) {
                        navigator.setAutoAdvance(true)
                    }
                }
        }

        // Track current session state for release management
        viewModelScope.launch {
            settings.currentSession.session
                .collectLatest { session ->
                    // Release the held item when a different chapter is emitted
                    if (currentItem?.id != session?.chapterInfo?.id) {
                        currentItem?.release()
                    }
                    // Replaced on every emission, so with an unchanged id the newer ChapterInfo
                    // object is kept and nothing is released.
                    currentItem = session?.chapterInfo
                }
        }
    }
}
