/*
 * Builds one dependency object per call, choosing the construction recipe by the integer kind
 * given at creation. invoke casts its receiver to mi.a_2 and its parameters to ji.a_2. The
 * matching branch then fetches each collaborator from the scope by class, casts it, and passes it
 * to a constructor, so one class backs many definitions that differ only in kind. Some
 * collaborators are requested with the qualifier from mi_qualifier, one is optional through
 * scope.c, one comes from the call parameters, and two objects receive GlobalScope.
 */
package app.di

import actions.ActionFactory
import android.content.Context
import api.ApiAuthRepository
import api.ApiClient
import api.PodcastClient
import api.RadioSource
import api.RemoteRequester
import api.SettingsStore
import appstate.ApiKeyProvider
import appstate.AppSettings
import appstate.AppStateStore
import appstate.SessionAttemptSource
import appstate.SessionAttemptStore
import artwork.ArtworkRequestOptions
import app.di2.AuthTokenStore
import auth.bearer.AuthPolicyEvaluator
import bindings.OptionalBinding
import app.artwork.ArtworkCache
import app.auth.AuthFlow
import app.auth.ChapterActionsBuilder
import chapteractions.ChapterActionsCache
import app.auth.ChapterActionsDependencies
import app.auth.ChapterActionsProvider
import app.auth.ScopedSessionState
import chapters.ChapterRepository
import chaptersource.ChapterMapper
import chaptersource.ChapterSource
import app.podcast.chapters.ChapterPlaybackRepository
import app.podcast.chapters.ChapterStateRepository
import chaptersync.ChapterSyncCoordinator
import config.ConfigRepository
import config.FutureInput
import consent.ConsentViewModel
import environment.AppEnvironment
import eventhub.PlaybackEventHub
import app.flow.forward.EventChannel
import features.FeatureFlags
import io.ktor.client.HttpClient
import kotlinx.coroutines.GlobalScope
import app.widget.ItemLoader
import library.WidgetLibraryRepository
import listing.ListingRepository
import logging.Logger2
import messages.ErrorMessages
import app.playback3.AnalyticsTracker
import app.playback3.AnalyticsTracker2
import playback.PlaybackCache
import playback.PlaybackLoader
import app.playback3.SleepTimer
import app.playback3.TargetspotAdLoader
import podcast.PodcastViewModel
import preferences.PreferenceCache
import preferences.PreferenceReader
import preferences.PreferenceStore
import preferences.PreferenceWriter
import preferences.SettingsSource
import programs.ProgramRepository
import queue.AuthRepository
import queue.FeedQueueLoader
import app.queue.LoadRadioQueueUseCase
import app.queue.NetworkClient
import app.queue.PermalinkQueueLoader
import app.queue.PodcastQueueLoader2
import queue.QueueSettingsReader
import app.playback4.PlaybackQueueStore
import queueconfig.PlaybackSessionFactory
import app.playback4.QueueConfig
import queueconfig.QueueSettings
import remote.AuthenticatedApiClient
import strings.StringResolver
import app.offline3.PlaybackResumptionRepository
import app.network3.SuspendRunner
import state.flow.ItemListUseCase
import state.flow.StateCombiner
import state.flow.StateSources
import app.stations.reorder.SessionState
import stations.StationReorderer
import stores.PlaybackSettingsStore
import stores.ResumptionStore
import chapters.CacheManager
import chapters.DownloadLookup
import chapters.PlaybackController
import chapters.PodcastChapterSyncer
import chapters.SessionManager
import car.movement.MovementTracker
import usecase.PlaybackUseCase

/**
 * Koin definition bodies (factories, singletons and view models), the one to run picked by [kind].
 */
class DefinitionDispatcher(@JvmField val kind: Int) : Zg.f_2<Any?, Any?, Any?> {
    /**
     * Both casts run before the branch is chosen, so a receiver or parameters object of the wrong
     * type throws ClassCastException for every kind. The branch result is returned as Any?, and
     * callers get the concrete type only through their own cast.
     */
    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as mi.a_2
        val params = parameters as ji.a_2
        // kind is fixed per instance, so each instance always follows one branch; an instance
        // built with 2, for example, returns a new PermalinkQueueLoader on every call.
        return when (kind) {
            0 -> {
                // Every branch fetches collaborators with scope.a, passing the class, then casts
                // with as. A result of another type throws ClassCastException, and a null result
                // fails the non-null cast, both before any constructor runs. The fetch order only
                // decides which lookups happen first; the argument order in the constructor call
                // is separate and must follow the constructor's parameter list.
                val widgetLibrary = scope.a(null, null, WidgetLibraryRepository::class) as WidgetLibraryRepository
                val radioSource = scope.a(null, null, RadioSource::class) as RadioSource
                val itemLoader = scope.a(null, null, ItemLoader::class) as ItemLoader
                val networkClient = scope.a(null, null, NetworkClient::class) as NetworkClient
                val adLoader = scope.a(null, null, TargetspotAdLoader::class) as TargetspotAdLoader
                val queueConfig = scope.a(null, null, QueueConfig::class) as QueueConfig
                val programRepository = scope.a(null, null, ProgramRepository::class) as ProgramRepository
                LoadRadioQueueUseCase(widgetLibrary, radioSource, itemLoader, networkClient, adLoader, queueConfig, programRepository)
            }
            1 -> {
                val apiClient = scope.a(null, null, ApiClient::class) as ApiClient
                val settingsStore = scope.a(null, null, SettingsStore::class) as SettingsStore
                val itemLoader = scope.a(null, null, ItemLoader::class) as ItemLoader
                val networkClient = scope.a(null, null, NetworkClient::class) as NetworkClient
                val adLoader = scope.a(null, null, TargetspotAdLoader::class) as TargetspotAdLoader
                val queueConfig = scope.a(null, null, QueueConfig::class) as QueueConfig
                val programRepository = scope.a(null, null, ProgramRepository::class) as ProgramRepository
                // The last five arguments match those of branch 0; only the first two differ, API
                // client and settings store here versus widget library and radio source there.
                PodcastQueueLoader2(apiClient, settingsStore, itemLoader, networkClient, adLoader, queueConfig, programRepository)
            }
            // Uses four of the seven collaborators of branches 0 and 1, with no item loader and no
            // source of items.
            2 -> {
                val queueConfig = scope.a(null, null, QueueConfig::class) as QueueConfig
                val adLoader = scope.a(null, null, TargetspotAdLoader::class) as TargetspotAdLoader
                val networkClient = scope.a(null, null, NetworkClient::class) as NetworkClient
                val programRepository = scope.a(null, null, ProgramRepository::class) as ProgramRepository
                PermalinkQueueLoader(queueConfig, adLoader, networkClient, programRepository)
            }
            // A new PlaybackQueueStore with no collaborators is made on each call.
            3 -> PlaybackQueueStore()
            4 -> scope.a(null, null, ProgramRepository::class) as PlaybackQueueStore
            5 -> {
                // An object from this branch is handed out only after errorMessages holds
                // ErrorMessages.DEFAULT; branches 7 and 10 fetch QueueSettings through scope.a.
                val queueSettings = QueueSettings()
                queueSettings.errorMessages = ErrorMessages.DEFAULT
                queueSettings
            }
            6 -> {
                // The resolved dependencies are not passed on; they are only looked up.
                val client = scope.a(null, mi_qualifier(), HttpClient::class) as HttpClient
                val authPolicy = scope.a(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                val appSettings = scope.a(null, null, AppSettings::class) as AppSettings
                val artworkCache = scope.a(null, null, ArtworkCache::class) as ArtworkCache
                PlaybackSessionFactory()
            }
            7 -> {
                // QueueSettingsReader here and FeedQueueLoader in branch 10 each wrap the
                // QueueSettings fetched by class.
                val queueSettings = scope.a(null, null, QueueSettings::class) as QueueSettings
                QueueSettingsReader(queueSettings)
            }
            8 -> {
                val programRepository = scope.a(null, null, ProgramRepository::class) as ProgramRepository
                // NetworkClient is built from the program repository alone, and branches 0, 1 and
                // 2 request a NetworkClient by class.
                NetworkClient(programRepository)
            }
            9 -> {
                val programRepository = scope.a(null, null, ProgramRepository::class) as ProgramRepository
                // AuthRepository takes the same single ProgramRepository input as NetworkClient in
                // branch 8.
                AuthRepository(programRepository)
            }
            10 -> {
                val queueSettings = scope.a(null, null, QueueSettings::class) as QueueSettings
                FeedQueueLoader(queueSettings)
            }
            11 -> {
                // Context comes from p9.l_2.n applied to the scope rather than from scope.a;
                // branches 15 and 22 obtain their Context the same way.
                val context: Context = p9.l_2.n(scope)
                val requestOptions = scope.a(null, null, ArtworkRequestOptions::class) as ArtworkRequestOptions
                // ArtworkCache needs an ArtworkRequestOptions, the type branch 12 builds without
                // arguments; branch 6 also fetches an ArtworkCache.
                ArtworkCache(context, requestOptions)
            }
            12 -> ArtworkRequestOptions()
            13 -> {
                val resumptionRepository = scope.a(null, null, PlaybackResumptionRepository::class) as PlaybackResumptionRepository
                // Branches 13 and 14 wrap the same PlaybackResumptionRepository type in two
                // different stores.
                PlaybackSettingsStore(resumptionRepository)
            }
            14 -> {
                val resumptionRepository = scope.a(null, null, PlaybackResumptionRepository::class) as PlaybackResumptionRepository
                ResumptionStore(resumptionRepository)
            }
            15 -> {
                val context: Context = p9.l_2.n(scope)
                ActionFactory(context)
            }
            16 -> {
                // actionFactory is fetched first but passed second, because the constructor takes
                // the app state first.
                val actionFactory = scope.a(null, null, ActionFactory::class) as ActionFactory
                val appState = scope.a(null, null, AppStateStore::class) as AppStateStore
                val stringResolver = scope.a(null, null, StringResolver::class) as StringResolver
                ChapterActionsProvider(appState, actionFactory, stringResolver)
            }
            17 -> {
                val actionFactory = scope.a(null, null, ActionFactory::class) as ActionFactory
                val appState = scope.a(null, null, AppStateStore::class) as AppStateStore
                val stringResolver = scope.a(null, null, StringResolver::class) as StringResolver
                // Same inputs and argument order as branch 16, producing a ChapterActionsBuilder
                // instead of a provider.
                ChapterActionsBuilder(appState, actionFactory, stringResolver)
            }
            18 -> {
                val actionFactory = scope.a(null, null, ActionFactory::class) as ActionFactory
                ChapterActionsCache()
            }
            19 -> {
                // Gathers the types constructed by branches 16, 17 and 18 and the else branch; app
                // state is fetched last but passed first.
                val chapterRepository = scope.a(null, null, ChapterRepository::class) as ChapterRepository
                val provider = scope.a(null, null, ChapterActionsProvider::class) as ChapterActionsProvider
                val builder = scope.a(null, null, ChapterActionsBuilder::class) as ChapterActionsBuilder
                val cache = scope.a(null, null, ChapterActionsCache::class) as ChapterActionsCache
                val appState = scope.a(null, null, AppStateStore::class) as AppStateStore
                ChapterActionsDependencies(appState, chapterRepository, provider, builder, cache)
            }
            20 -> {
                val appState = scope.a(null, null, AppStateStore::class) as AppStateStore
                val sessionState = scope.a(null, null, SessionState::class) as SessionState
                // ScopedSessionState pairs the app state with a SessionState, and branch 21
                // fetches it by class.
                ScopedSessionState(appState, sessionState)
            }
            21 -> {
                // A registered OptionalBinding can never be cast to the type this definition expects.
                if (scope.c(null, null, OptionalBinding::class) != null) {
                    throw ClassCastException()
                }
                // These lookups run only when scope.c returns null for OptionalBinding, so when
                // that check throws none of the ten collaborators are fetched.
                val tracker = scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker
                val scopedSession = scope.a(null, null, ScopedSessionState::class) as ScopedSessionState
                val listingRepository = scope.a(null, null, ListingRepository::class) as ListingRepository
                val playbackLoader = scope.a(null, null, PlaybackLoader::class) as PlaybackLoader
                val playbackCache = scope.a(null, null, PlaybackCache::class) as PlaybackCache
                val sleepTimer = scope.a(null, null, SleepTimer::class) as SleepTimer
                val tracker2 = scope.a(null, null, AnalyticsTracker2::class) as AnalyticsTracker2
                val sessionManager = scope.a(null, null, SessionManager::class) as SessionManager
                val chapterSyncer = scope.a(null, null, PodcastChapterSyncer::class) as PodcastChapterSyncer
                val environment = scope.a(null, null, AppEnvironment::class) as AppEnvironment
                // AuthFlow takes its ten arguments in exactly the order they are fetched.
                AuthFlow(tracker, scopedSession, listingRepository, playbackLoader, playbackCache, sleepTimer, tracker2, sessionManager, chapterSyncer, environment)
            }
            22 -> {
                val context: Context = p9.l_2.n(scope)
                // Logger2 needs only the Context obtained the same way as in branches 11 and 15.
                Logger2(context)
            }
            23 -> {
                val sessionAttemptSource = scope.a(null, null, SessionAttemptSource::class) as SessionAttemptSource
                val stateCombiner = scope.a(null, null, StateCombiner::class) as StateCombiner
                val apiKeyProvider = scope.a(null, null, ApiKeyProvider::class) as ApiKeyProvider
                // Unlike the scope.a results, this scope.c result is cast to a nullable type, so a
                // null here does not throw and reaches ConsentViewModel as null.
                val playbackUseCase = scope.c(null, null, PlaybackUseCase::class) as PlaybackUseCase?
                val itemListUseCase = scope.a(null, null, ItemListUseCase::class) as ItemListUseCase
                val stateSources = scope.a(null, null, StateSources::class) as StateSources
                val settingsSource = scope.a(null, null, SettingsSource::class) as SettingsSource
                val authTokenStore = scope.a(null, null, AuthTokenStore::class) as AuthTokenStore
                val futureInput = scope.a(null, null, FutureInput::class) as FutureInput
                val environment = scope.a(null, null, AppEnvironment::class) as AppEnvironment
                val configRepository = scope.a(null, null, ConfigRepository::class) as ConfigRepository
                val preferenceStore = scope.a(null, null, PreferenceStore::class) as PreferenceStore
                val stringResolver = scope.a(null, null, StringResolver::class) as StringResolver
                val featureFlags = scope.a(null, null, FeatureFlags::class) as FeatureFlags
                val movementTracker = scope.a(null, null, MovementTracker::class) as MovementTracker
                // The constructor order differs from the fetch order; apiKeyProvider is fetched
                // third but passed second, and playbackUseCase goes seventh.
                ConsentViewModel(
                    sessionAttemptSource, apiKeyProvider, stateCombiner, itemListUseCase, stateSources,
                    settingsSource, playbackUseCase, configRepository, preferenceStore, futureInput,
                    authTokenStore, stringResolver, environment, featureFlags, movementTracker,
                )
            }
            24 -> {
                // EventChannel comes from the call's parameters, not from the scope, so a caller
                // requesting this definition must supply one; the check runs before any scope
                // lookup.
                val eventValue = params.a(EventChannel::class)
                if (eventValue == null) {
                    // The message is built from the text that ni.a_2.a gives for EventChannel, and
                    // F8.a_2 is thrown, so a missing value never reaches the cast below.
                    val message = "No value found for type '" + ni.a_2.a(EventChannel::class) + "'"
                    throw F8.a_2(message)
                }
                val eventChannel = eventValue as EventChannel
                val apiKeyProvider = scope.a(null, null, ApiKeyProvider::class) as ApiKeyProvider
                val suspendRunner = scope.a(null, null, SuspendRunner::class) as SuspendRunner
                val sessionAttemptStore = scope.a(null, null, SessionAttemptStore::class) as SessionAttemptStore
                val preferenceCache = scope.a(null, null, PreferenceCache::class) as PreferenceCache
                val stringResolver = scope.a(null, null, StringResolver::class) as StringResolver
                val preferenceReader = scope.a(null, null, PreferenceReader::class) as PreferenceReader
                val preferenceWriter = scope.a(null, null, PreferenceWriter::class) as PreferenceWriter
                val preferenceStore = scope.a(null, null, PreferenceStore::class) as PreferenceStore
                val environment = scope.a(null, null, AppEnvironment::class) as AppEnvironment
                // Ten arguments; sessionAttemptStore and preferenceCache swap places relative to
                // their fetch order, as do the preference reader, writer and store.
                PodcastViewModel(
                    eventChannel, apiKeyProvider, suspendRunner, preferenceCache, sessionAttemptStore,
                    preferenceReader, preferenceStore, preferenceWriter, stringResolver, environment,
                )
            }
            25 -> {
                val client = scope.a(null, mi_qualifier(), HttpClient::class) as HttpClient
                val authPolicy = scope.a(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                // Here the qualified HttpClient and the policy evaluator reach the constructor,
                // and branch 26 then asks for AuthenticatedApiClient by class.
                AuthenticatedApiClient(client, authPolicy)
            }
            26 -> {
                val tracker = scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker
                val apiClient = scope.a(null, null, AuthenticatedApiClient::class) as AuthenticatedApiClient
                val podcastClient = scope.a(null, null, PodcastClient::class) as PodcastClient
                val stationReorderer = scope.a(null, null, StationReorderer::class) as StationReorderer
                val apiKeyProvider = scope.a(null, null, ApiKeyProvider::class) as ApiKeyProvider
                val eventHub = scope.a(null, null, PlaybackEventHub::class) as PlaybackEventHub
                // GlobalScope has no Job, so coroutines started on it are not cancelled together
                // with any owner of the coordinator.
                val coroutineScope = GlobalScope
                ChapterSyncCoordinator(tracker, apiClient, podcastClient, stationReorderer, apiKeyProvider, eventHub, coroutineScope)
            }
            27 -> {
                val tracker = scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker
                val authRepository = scope.a(null, null, ApiAuthRepository::class) as ApiAuthRepository
                val remoteRequester = scope.a(null, null, RemoteRequester::class) as RemoteRequester
                val stationReorderer = scope.a(null, null, StationReorderer::class) as StationReorderer
                val downloadLookup = scope.a(null, null, DownloadLookup::class) as DownloadLookup
                val playbackController = scope.a(null, null, PlaybackController::class) as PlaybackController
                val cacheManager = scope.a(null, null, CacheManager::class) as CacheManager
                // The seven arguments follow the constructor order, not the fetch order;
                // stationReorderer and downloadLookup are passed before authRepository.
                ChapterPlaybackRepository(tracker, stationReorderer, downloadLookup, authRepository, playbackController, cacheManager, remoteRequester)
            }
            28 -> {
                val tracker = scope.a(null, null, AnalyticsTracker::class) as AnalyticsTracker
                // chapterSources comes from scope.b with only the class and is passed on without a
                // cast, unlike the other lookups.
                val chapterSources = scope.b(ChapterSource::class)
                // The same GlobalScope as in branch 26 is handed to the repository.
                val coroutineScope = GlobalScope
                ChapterStateRepository(tracker, chapterSources, coroutineScope)
            }
            else -> {
                // Reached for every kind not listed above, so a kind of 29 or a negative kind both
                // build a ChapterRepository from the chapter mapper.
                val chapterMapper = scope.a(null, null, ChapterMapper::class) as ChapterMapper
                ChapterRepository(chapterMapper)
            }
        }
    }

    // Qualifier naming the authenticated HTTP client binding.
    private fun mi_qualifier(): ki.a_2 = ki.a_2("internalNorrelorAuthenticatedHttpClient")
}
