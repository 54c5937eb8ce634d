/*
 * Builds many of the app's long-lived objects for Koin from one function type, with an integer
 * chosen at construction picking which constructor runs. Each call reads that index, resolves the
 * constructor arguments from the supplied Koin scope with get, and returns the new object typed as
 * Any, so the definition it is registered under decides how callers retrieve it. Products depend
 * on one another through the scope rather than directly: PlaybackController and ImageLoader need
 * MediaService, which needs PlaybackChapterSource and SoftDeletedChapterCleaner. Each of those
 * calls back into the scope, so build order follows this dependency graph, not the numbering.
 */
package app.di5

import android.content.Context
import app.api.ApiClient
import app.api.AuthRepository
import app.api.HomeViewModelFactory
import chapters.CacheManager
import chapters.ChapterRepository
import chapters.ClockProvider
import chapters.DispatcherProvider
import chapters.ErrorReporter
import chapters.FeedController
import chapters.ImageLoader
import chapters.ListController
import chapters.LoginController
import chapters.PlaybackChapterSource
import chapters.PlaybackController
import chapters.PodcastChapterSyncer
import chapters.ResponseParser
import chapters.SearchController
import chapters.SessionManager
import chapters.SettingsController
import chapters.SoftDeletedChapterCleaner
import app.chapters.StreamConfig
import app.download.DownloadStorage
import app.media.MediaService
import app.offline3.OfflineChapterRepository
import app.offline3.UserRepository
import app.playback3.AnalyticsTracker
import app.state.ApiKeyProvider
import app.state.AppStateStore
import app.work2.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions sharing one class; [index] selects which instance is built. */
class DefinitionFactory(@JvmField val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Koin calls this once per instance it needs; the ParametersHolder is passed in but the
     * branches below read nothing from it, so every argument comes from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The index is fixed per factory object, so one factory always yields the same type. For
        // example, a factory with index 15 always returns a PlaybackController.
        return when (index) {
            0 -> {
                val apiService = scope.get<ApiService>()
                // androidContext works only when a Context was supplied to Koin at startup;
                // otherwise Koin throws here and DownloadStorage is never built.
                val context: Context = scope.androidContext()
                DownloadStorage(apiService, context)
            }
            1 -> {
                val responseParser = scope.get<ResponseParser>()
                StreamConfig(responseParser)
            }
            2 -> {
                val downloadStorage = scope.get<DownloadStorage>()
                CacheManager(downloadStorage)
            }
            3 -> {
                // Indices 3 through 7 resolve the same pair of dependencies, AppStateStore and
                // OfflineChapterRepository, and differ only in which class receives them.
                val appStateStore = scope.get<AppStateStore>()
                val offlineChapterRepository = scope.get<OfflineChapterRepository>()
                LoginController(appStateStore, offlineChapterRepository)
            }
            4 -> {
                val appStateStore2 = scope.get<AppStateStore>()
                val offlineChapterRepository2 = scope.get<OfflineChapterRepository>()
                ListController(appStateStore2, offlineChapterRepository2)
            }
            5 -> {
                val appStateStore3 = scope.get<AppStateStore>()
                val offlineChapterRepository3 = scope.get<OfflineChapterRepository>()
                FeedController(appStateStore3, offlineChapterRepository3)
            }
            6 -> {
                val appStateStore4 = scope.get<AppStateStore>()
                val offlineChapterRepository4 = scope.get<OfflineChapterRepository>()
                SearchController(appStateStore4, offlineChapterRepository4)
            }
            7 -> {
                val appStateStore5 = scope.get<AppStateStore>()
                val offlineChapterRepository5 = scope.get<OfflineChapterRepository>()
                DispatcherProvider(appStateStore5, offlineChapterRepository5)
            }
            8 -> {
                val playbackChapterSource = scope.get<PlaybackChapterSource>()
                val offlineChapterRepository6 = scope.get<OfflineChapterRepository>()
                val podcastChapterSyncer = scope.get<PodcastChapterSyncer>()
                SettingsController()
            }
            9 -> {
                val apiKeyProvider = scope.get<ApiKeyProvider>()
                val offlineChapterRepository7 = scope.get<OfflineChapterRepository>()
                val playbackChapterSource2 = scope.get<PlaybackChapterSource>()
                val softDeletedChapterCleaner = scope.get<SoftDeletedChapterCleaner>()
                // GlobalScope is the process-wide coroutine scope, so work MediaService launches
                // on it is not cancelled when a Koin scope closes and can run for the life of the
                // process.
                val globalScope: CoroutineScope = GlobalScope
                MediaService(apiKeyProvider, offlineChapterRepository7, playbackChapterSource2, softDeletedChapterCleaner, globalScope)
            }
            10 -> {
                val appStateStore6 = scope.get<AppStateStore>()
                val authRepository = scope.get<AuthRepository>()
                val apiClient = scope.get<ApiClient>()
                val homeViewModelFactory = scope.get<HomeViewModelFactory>()
                val errorReporter = scope.get<ErrorReporter>()
                // ChapterRepository's five arguments each come from the scope, including
                // ErrorReporter, which index 11 builds here from OfflineChapterRepository.
                ChapterRepository(appStateStore6, authRepository, apiClient, homeViewModelFactory, errorReporter)
            }
            11 -> {
                val offlineChapterRepository8 = scope.get<OfflineChapterRepository>()
                ErrorReporter(offlineChapterRepository8)
            }
            12 -> {
                val offlineChapterRepository9 = scope.get<OfflineChapterRepository>()
                val appStateStore7 = scope.get<AppStateStore>()
                // SessionManager needs ChapterRepository, so building it also builds or fetches
                // everything index 10 requires, such as the API client and the auth repository.
                val chapterRepository = scope.get<ChapterRepository>()
                val downloadStorage2 = scope.get<DownloadStorage>()
                SessionManager(offlineChapterRepository9, appStateStore7, chapterRepository, downloadStorage2)
            }
            13 -> {
                val playbackChapterSource3 = scope.get<PlaybackChapterSource>()
                val offlineChapterRepository10 = scope.get<OfflineChapterRepository>()
                val downloadStorage3 = scope.get<DownloadStorage>()
                val analyticsTracker = scope.get<AnalyticsTracker>()
                // PodcastChapterSyncer takes four dependencies; DownloadStorage among them comes
                // from index 0, which also needs ApiService and the Android context.
                PodcastChapterSyncer(playbackChapterSource3, offlineChapterRepository10, downloadStorage3, analyticsTracker)
            }
            14 -> {
                val downloadStorage4 = scope.get<DownloadStorage>()
                ClockProvider()
            }
            15 -> {
                val mediaService = scope.get<MediaService>()
                // PlaybackController and ImageLoader at index 16 both receive whatever
                // MediaService instance the scope returns; whether they share one depends on how
                // MediaService is registered.
                PlaybackController(mediaService)
            }
            16 -> {
                val mediaService2 = scope.get<MediaService>()
                ImageLoader(mediaService2)
            }
            17 -> {
                val userRepository = scope.get<UserRepository>()
                // PlaybackChapterSource needs only UserRepository, yet indices 8, 9, 13 and the
                // fallback all resolve it.
                PlaybackChapterSource(userRepository)
            }
            18 -> {
                val offlineChapterRepository11 = scope.get<OfflineChapterRepository>()
                val downloadStorage5 = scope.get<DownloadStorage>()
                SoftDeletedChapterCleaner(offlineChapterRepository11, downloadStorage5)
            }
            else -> {
                // Any index outside 0 to 18, including a negative one, reaches this branch and
                // builds a ResponseParser rather than failing.
                val offlineChapterRepository12 = scope.get<OfflineChapterRepository>()
                val playbackChapterSource4 = scope.get<PlaybackChapterSource>()
                ResponseParser(playbackChapterSource4, offlineChapterRepository12)
            }
        }
    }
}
