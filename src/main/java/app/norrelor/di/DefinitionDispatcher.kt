/*
 * Builds dependency objects for a Koin container, or runs a small UI or comparison callback, with
 * one Function2 whose integer index picks the branch in a single when expression. Most branches
 * cast the first argument to a Koin Scope, fetch their collaborators with get or getOrNull and
 * return one new object, so Koin resolves each dependency on demand when the branch asks for it.
 * Many components take the PlayerShared built by branch 14, and branch 16 builds and configures
 * the ExoPlayer that sits under a RadioPlayer. Branches 1 and 2 draw the login/create-account
 * label, branch 3 compares two list items, and any index outside 0 to 28 builds a
 * PlaybackController.
 */
package app.norrelor.di

import analytics.AnalyticsLogger
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import auth.bearer.AuthStore
import cache.RadioStationCache
import com.norrelor.android.resources.R
import config.AppConfig
import consent.UserConsentRepository
import events.PlayerEventListener
import chapters.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.ListItemState
import local.LocalMediaSource
import app.media.chapter.MediaResolver
import app.mediacenter.MediaCenterIntegration
import network.HttpClientHolder
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.playback.ConnectivityMonitor
import app.playback.PlayerEventHub
import app.playback.PlayerShared
import app.playback2.ErrorSilencingRadioPlayer
import player.RadioPlayer
import podcast.PodcastRepository
import preferences.PlaybackSettingsStore
import program.ProgramRepository
import queue.PlaybackQueue
import app.queue.AuthRepository
import repository.QueueRepository
import service.ServiceHolder
import settings.SettingsRepository
import app.playback.state.PlaybackStateStore
import stream.AlternativeFinder
import stream.PlaybackSettings
import streaming.StreamConfig
import sync.DownloadSyncContext
import sync.PlaybackStateMachine
import theme.buttonTextStyle
import app.playback3.AnalyticsTracker
import app.playback3.ArtworkLoader
import app.playback3.AutoplayTrigger
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import app.playback3.MetadataRepository
import app.playback3.NextQueueItemResolver
import usecase.PlaybackController
import usecase.PlaybackProgressTracker
import app.playback3.PlaybackStateGuard
import app.playback3.PlaybackTeardown
import app.playback3.PreviousQueueItemResolver
import app.playback3.ProgramSchedule
import app.playback3.SleepTimer
import app.playback3.StationListState
import app.playback3.StreamSelector
import app.playback3.TargetspotAdLoader
import java.util.concurrent.Executors

/**
 * Joins two string resources with " / " into one label in the theme's button text style; it must
 * run inside composition, because stringResource reads the current resources from there.
 */
private val authButtonLabel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.auth_button_login) + " / " + stringResource(R.string.auth_button_createAccount),
        style = MaterialTheme.typography.buttonTextStyle()
    )
}

/**
 * Builds one dependency definition (or runs one small callback) selected by [index].
 */
class DefinitionDispatcher(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The meaning of both arguments depends on index: most branches expect a Koin Scope as first,
     * branches 1 and 2 expect a Composer and an Int, and branch 3 expects two ListItemState
     * values. A wrong type throws ClassCastException. Branches 4, 17 and 18 ignore both arguments.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Each branch returns the built object or, for the callbacks, Unit or a Boolean; the
        // return type stays Any? so one class can serve every definition.
        return when (index) {
            0 -> {
                val scope = first as Scope
                val config: AppConfig = scope.get()
                SettingsRepository(config)
            }
            // The composer and the Int are passed straight through to the lambda's invoke, so the
            // caller must supply the values Compose expects for that call.
            1 -> {
                // A composable lambda runs as Function2<Composer, Int, Unit>
                @Suppress("UNCHECKED_CAST")
                (authButtonLabel as Function2<Composer, Int, Unit>).invoke(first as Composer, second as Int)
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (authButtonLabel as Function2<Composer, Int, Unit>).invoke(first as Composer, second as Int)
                Unit
            }
            3 -> {
                val item = first as ListItemState
                val other = second as ListItemState
                // Only the ids are compared, so two items with id 7 count as equal even when their
                // other fields differ, and two items with different ids never do.
                item.id == other.id
            }
            4 -> {
                HttpClientHolder()
            }
            5 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                ArtworkLoader(playerShared)
            }
            6 -> {
                val scope = first as Scope
                val radioStationCache: RadioStationCache = scope.get()
                ChapterRepository(radioStationCache)
            }
            7 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                val alternativeFinder: AlternativeFinder = scope.get()
                StreamSelector(playerShared, alternativeFinder)
            }
            8 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val config: AppConfig = scope.get()
                ServiceHolder(context, config)
            }
            9 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                ProgramSchedule(playerShared)
            }
            10 -> {
                val scope = first as Scope
                val mediaResolver: MediaResolver = scope.get()
                val userConsentRepository: UserConsentRepository = scope.get()
                // getOrNull yields null when no AnalyticsLogger is registered, so the ad loader
                // must accept a missing logger, while the other three lookups fail if their type
                // is not defined.
                val analyticsLogger: AnalyticsLogger? = scope.getOrNull()
                val serviceHolder: ServiceHolder = scope.get()
                TargetspotAdLoader(mediaResolver, userConsentRepository, analyticsLogger, serviceHolder)
            }
            11 -> {
                val scope = first as Scope
                val queueRepository: QueueRepository = scope.get()
                val chapterRepository: ChapterRepository = scope.get()
                NextQueueItemResolver(queueRepository, chapterRepository)
            }
            12 -> {
                val scope = first as Scope
                val queueRepository: QueueRepository = scope.get()
                val chapterRepository: ChapterRepository = scope.get()
                PreviousQueueItemResolver(queueRepository, chapterRepository)
            }
            13 -> {
                val scope = first as Scope
                val podcastRepository: PodcastRepository = scope.get()
                StationListState(podcastRepository)
            }
            14 -> {
                val scope = first as Scope
                val player: Player = scope.get()
                val radioStationCache: RadioStationCache = scope.get()
                // GlobalScope is passed here and in branches 15, 16, 17, 21 and 25, so work
                // launched through these objects is not tied to any Android lifecycle.
                val coroutineScope = GlobalScope
                val targetspotAdLoader: TargetspotAdLoader = scope.get()
                val serviceHolder: ServiceHolder = scope.get()
                PlayerShared(player, radioStationCache, coroutineScope, targetspotAdLoader, serviceHolder)
            }
            15 -> {
                val scope = first as Scope
                val config: AppConfig = scope.get()
                val authStore: AuthStore = scope.get()
                val playbackStateGuard: PlaybackStateGuard = scope.get()
                val coroutineScope = GlobalScope
                PlaybackStateMachine(config, authStore, playbackStateGuard, coroutineScope)
            }
            16 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val playerListener: Player.Listener = scope.get()
                val config: AppConfig = scope.get()
                // The named qualifier picks one specific MediaSource.Factory definition; without
                // it Koin would look up the unqualified MediaSource.Factory instead.
                val localNorrelorMediaSourceFactory: MediaSource.Factory =
                    scope.get(named("privateLocalNorrelorMediaSourceFactory"))
                val targetspotAdLoader: TargetspotAdLoader = scope.get()
                val previousQueueItemResolver: PreviousQueueItemResolver = scope.get()
                val nextQueueItemResolver: NextQueueItemResolver = scope.get()
                val localMediaSource: LocalMediaSource = scope.get()
                val playbackSettingsStore: PlaybackSettingsStore = scope.get()
                val streamConfig: StreamConfig = scope.get()
                val authStore: AuthStore = scope.get()
                val authRepository: AuthRepository = scope.get()
                val chapterRepository: ChapterRepository = scope.get()
                val playerEventListener: PlayerEventListener? = scope.getOrNull()
                val serviceHolder: ServiceHolder = scope.get()
                val coroutineScope = GlobalScope
                // The factory given to the builder decides how every media item is turned into a
                // MediaSource. Both seek increments are 15000 ms, so a seek back from 60 s lands
                // at 45 s and a seek forward lands at 75 s.
                val exoPlayer = ExoPlayer.Builder(context, localNorrelorMediaSourceFactory)
                    .setSeekBackIncrementMs(15000L)
                    .setSeekForwardIncrementMs(15000L)
                    .build()
                // Passing true as the second argument lets ExoPlayer request and give up audio
                // focus by itself and react when other apps take it.
                exoPlayer.setAudioAttributes(
                    AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
                    true
                )
                // WAKE_MODE_NETWORK keeps both a CPU wake lock and a Wi-Fi lock while playing, so
                // streaming can continue with the screen off.
                exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
                // With this set, ExoPlayer pauses when the audio becoming-noisy broadcast arrives,
                // for example when headphones are unplugged.
                exoPlayer.setHandleAudioBecomingNoisy(true)
                exoPlayer.addListener(playerListener)
                // The event listener is optional; when no PlayerEventListener is registered,
                // attach is skipped and only playerListener receives events.
                playerEventListener?.attach(exoPlayer)
                val radioPlayer: RadioPlayer
                // The client id is compared with one fixed value; only on an exact match is the
                // error-silencing subclass used. Both constructors take the same arguments in the
                // same order.
                if (config.clientId == "sLiLAJHx4n3MrjgAnnNTViiYAURdvbwM7gEas7an") {
                    radioPlayer = ErrorSilencingRadioPlayer(
                        exoPlayer, targetspotAdLoader, nextQueueItemResolver, previousQueueItemResolver,
                        playbackSettingsStore, streamConfig, authStore, config, coroutineScope,
                        authRepository, chapterRepository, serviceHolder, Dispatchers.Main
                    )
                    // The log line states which player class was chosen, under the tag
                    // "BuildConfig".
                    Log.i("BuildConfig", "ErrorSilencingPlayer in use")
                } else {
                    radioPlayer = RadioPlayer(
                        exoPlayer, targetspotAdLoader, nextQueueItemResolver, previousQueueItemResolver,
                        playbackSettingsStore, streamConfig, authStore, config, coroutineScope,
                        authRepository, chapterRepository, serviceHolder, Dispatchers.Main
                    )
                    Log.i("BuildConfig", "Regular in use")
                }
                val mainDispatcher = Dispatchers.Main
                // bind runs later on the main thread, so the player is returned before
                // localMediaSource is bound to it, and callers must not depend on that binding
                // already being in place.
                coroutineScope.launch {
                    withContext(mainDispatcher) {
                        localMediaSource.bind(radioPlayer)
                    }
                }
                radioPlayer
            }
            17 -> {
                val coroutineScope = GlobalScope
                PlayerEventHub(coroutineScope)
            }
            18 -> {
                ConnectivityMonitor()
            }
            19 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // Lists the Cronet providers available to this context and looks for the
                // app-packaged one by its exact name.
                val cronetProviders = CronetProvider.getAllProviders(context)
                val cronetProvider = cronetProviders.find { it.name == "App-Packaged-Cronet-Provider" }
                // When that provider is missing, or its builder returns null, the builder from
                // CronetEngine.Builder(context) is used instead, so an engine is still created.
                val cronetEngine: CronetEngine =
                    cronetProvider?.createBuilder()?.build() ?: CronetEngine.Builder(context).build()
                // Every time this branch runs, it creates a new engine and a new single-thread
                // executor, and Cronet callbacks for this factory are run on that one thread.
                val cronetCallbackExecutor = Executors.newSingleThreadExecutor()
                CronetDataSource.Factory(cronetEngine, cronetCallbackExecutor)
            }
            20 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // This factory serves local and other non-HTTP URIs, and it is built from the
                // Android context alone.
                DefaultDataSource.Factory(context)
            }
            21 -> {
                val scope = first as Scope
                val analyticsTracker: AnalyticsTracker = scope.get()
                val metadataRepository: MetadataRepository = scope.get()
                val coroutineScope = GlobalScope
                PlaybackStateStore(analyticsTracker, metadataRepository, coroutineScope)
            }
            22 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                val playbackQueue: PlaybackQueue = scope.get()
                MediaRepository(playerShared, playbackQueue)
            }
            23 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                val mediaRepository: MediaRepository = scope.get()
                val sleepTimer: SleepTimer = scope.get()
                val chapterRepository: ChapterRepository = scope.get()
                val playbackQueue: PlaybackQueue = scope.get()
                AutoplayTrigger(playerShared, mediaRepository, sleepTimer, chapterRepository, playbackQueue)
            }
            24 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                MetadataRepository(playerShared)
            }
            25 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val config: AppConfig = scope.get()
                val playerShared: PlayerShared = scope.get()
                val radioStationCache: RadioStationCache = scope.get()
                val programRepository: ProgramRepository = scope.get()
                val streamSelector: StreamSelector = scope.get()
                val playbackSettings: PlaybackSettings = scope.get()
                val playbackProgressTracker: PlaybackProgressTracker = scope.get()
                val stationListState: StationListState = scope.get()
                // The media-center integration is optional: when none is registered,
                // DownloadSyncContext receives null.
                val mediaCenterIntegration: MediaCenterIntegration? = scope.getOrNull()
                val imageLoader: ImageLoader = scope.get()
                val coroutineScope = GlobalScope
                DownloadSyncContext(
                    context, config, playerShared, radioStationCache, programRepository, streamSelector,
                    playbackSettings, playbackProgressTracker, stationListState, mediaCenterIntegration,
                    imageLoader, coroutineScope
                )
            }
            26 -> {
                val scope = first as Scope
                val chapterRepository: ChapterRepository = scope.get()
                AnalyticsTracker(chapterRepository)
            }
            27 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                PlaybackTeardown(playerShared)
            }
            28 -> {
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                PlaybackProgressTracker(playerShared)
            }
            else -> {
                // Every index not matched above, including negative ones and any above 28, falls
                // through to this branch, which needs only PlayerShared.
                val scope = first as Scope
                val playerShared: PlayerShared = scope.get()
                PlaybackController(playerShared)
            }
        }
    }
}
