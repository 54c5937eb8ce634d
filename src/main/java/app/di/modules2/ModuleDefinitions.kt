/*
 * Builds the app's dependencies and a few small composable contents from one `Function2`, where
 * the `index` given at construction picks which branch `invoke` runs. The factory branches (0–7,
 * 12–28 and the fallback) treat the first argument as a `DefinitionScope`, fetch their
 * dependencies from it and return a new object; the second argument is ignored. Branches 8–11
 * instead treat the arguments as a `UiComposer` and an `Int` of change flags, draw or skip their
 * content, and return `Unit`. Dependencies chain through the scope: for example, `ConfigHolder`
 * pulls `AuthService` and `AdsLoader`, and `AdsLoader` pulls `ImaSdkProvider`, which pulls
 * `PlayerSettings`.
 */
package app.di.modules2

import adrequest.AdRequestFactory
import ads.AdsLoader
import android.content.Context
import androidx.compose.foundation.layout.d_2
import api.ContentApi
import app.compose.FutureGetter
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import app.ui.screens.ScreenComponents
import auth.AuthService
import cache.MemoryStreamCache
import chapters.ChapterApi
import colors.ColorFactory
import colors.SolidBrush
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.gms.internal.atv_ads_framework.a_2
import com.norrelor.android.core.ui.R
import config.ConfigHolder
import connectivity.ConnectivityMonitor
import consent.ConsentState
import player.AndroidContexts
import device.DeviceInfo
import chapters.DispatcherProvider
import favorites.FavoriteRepository
import graphics.ContentColor
import graphics.ContentColorDefaults
import home.ContentService
import home.HomeViewModelFactory
import ima.ImaSdkProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.GlobalScope
import listening.ListeningApi
import location.LocationProvider
import material.ComposeRuntime
import material.ThemeKey
import material.ThemeState
import mediainfo.MediaInfoApi
import mediaresolver.MediaInfoResolver
import mediausecases.MediaInfoLoader
import mediausecases.MediaStateLoader
import modifier.EmptyModifier
import modifier.UiModifier
import network.EndpointConfig
import paths.PathDataBuilder
import playback.PlaybackStateHolder
import player.PlayerController
import playersettings.PlayerSettings
import progress.ContinueListeningLoader
import progress.ListenHistoryLoader
import progress.ProgressLoader
import progress.ProgressRepository
import progress.ProgressSaver
import qualifier.NamedQualifier
import resources.StringResources
import runtime.UiComposer
import scope.DefinitionScope
import session.SessionManager
import session.SessionPreferences
import settings.SettingsRepository
import store.AppStateStore
import store.ChapterRepository
import streams.ContentSource
import sync.SpeedSyncer
import tracking.AdTracker
import usecases.AlternativeFinder
import usecases.AlternativeResolver
import usecases.PlaybackSettings
import vector.VectorImage
import vector.VectorImageBuilder

/**
 * Koin definitions and composable contents, the one to run picked by [index].
 */
class ModuleDefinitions(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The meaning of `o` and `o1` depends on `index`: factory branches need `o` to be a
     * `DefinitionScope`, and composable branches need a `UiComposer` and an `Int`. The unchecked
     * casts throw `ClassCastException` when the wrong kind is passed.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Any index not listed, such as 29 or -1, falls through to the `else` branch and builds a
        // `FavoriteRepository`.
        return when (index) {
            0 -> {
                val scope = o as DefinitionScope
                // Passing null for the first two arguments asks for the default binding with no
                // qualifier. Contrast this with the `getOrNull` in branch 7, the only lookup here
                // that allows the dependency to be missing.
                val api = scope.get(null, null, ContentApi::class) as ContentApi
                HomeViewModelFactory(api)
            }
            1 -> {
                val scope = o as DefinitionScope
                // The IMA factory comes from the IMA SDK's own process-wide `getInstance()`, not
                // from the scope.
                val instance = ImaSdkFactory.getInstance()
                val playerSettings = scope.get(null, null, PlayerSettings::class) as PlayerSettings
                ImaSdkProvider(instance, playerSettings)
            }
            2 -> {
                val scope = o as DefinitionScope
                val configHolder = scope.get(null, null, ConfigHolder::class) as ConfigHolder
                PlaybackStateHolder()
            }
            3 -> {
                val scope = o as DefinitionScope
                val context: Context = AndroidContexts.androidContext(scope)
                val imaSdkProvider = scope.get(null, null, ImaSdkProvider::class) as ImaSdkProvider
                // Resolving `ImaSdkProvider` runs branch 1, which in turn resolves
                // `PlayerSettings` from branch 6.
                AdsLoader(context, imaSdkProvider)
            }
            4 -> {
                val scope = o as DefinitionScope
                // The authenticated client is found by a string qualifier. Branches 12, 21 and 23
                // use the same string, so renaming it means changing all four lookups and the
                // binding that provides the client.
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val endpointConfig = scope.get(null, null, EndpointConfig::class) as EndpointConfig
                AuthService(client, endpointConfig)
            }
            5 -> {
                val scope = o as DefinitionScope
                val sessionManager = scope.get(null, null, SessionManager::class) as SessionManager
                val playerSettings = scope.get(null, null, PlayerSettings::class) as PlayerSettings
                val adsLoader = scope.get(null, null, AdsLoader::class) as AdsLoader
                val adRequestFactory = scope.get(null, null, AdRequestFactory::class) as AdRequestFactory
                val authService = scope.get(null, null, AuthService::class) as AuthService
                // `GlobalScope` is never cancelled, so any coroutines `ConfigHolder` starts on it
                // run for the life of the process rather than any screen.
                val coroutineScope = GlobalScope
                // The constructor order differs from the lookup order, and only the constructor
                // positions matter. Reordering these arguments must follow `ConfigHolder`'s
                // parameter list, not the lines above.
                ConfigHolder(sessionManager, authService, adRequestFactory, playerSettings, adsLoader, coroutineScope)
            }
            6 -> {
                val scope = o as DefinitionScope
                val context: Context = AndroidContexts.androidContext(scope)
                PlayerSettings(context)
            }
            7 -> {
                val scope = o as DefinitionScope
                val deviceInfo = scope.get(null, null, DeviceInfo::class) as DeviceInfo
                val chapterApi = scope.get(null, null, ChapterApi::class) as ChapterApi
                // `getOrNull` with a nullable cast lets this branch succeed when no `ConsentState`
                // is bound; `AdRequestFactory` then receives null.
                val consentState = scope.getOrNull(null, null, ConsentState::class) as ConsentState?
                val locationProvider = scope.get(null, null, LocationProvider::class) as LocationProvider
                val adTracker = scope.get(null, null, AdTracker::class) as AdTracker
                AdRequestFactory(deviceInfo, chapterApi, consentState, locationProvider, adTracker)
            }
            8 -> {
                val composer = o as UiComposer
                val value = o1 as Int
                // Bit 0 of `value` is passed on, and the second argument is false only when the
                // low two bits equal 2. For example, 2 gives `(0, false)`, so the composer may
                // skip; 3 gives `(1, true)`, so the content runs.
                if (composer.shouldExecute(value and 1, (value and 3) != 2)) {
                    ComposeRuntime.call(432, 8, 0L, composer, null, d_2.c, FutureGetter.backIconLambda())
                } else {
                    // Skipping with `skipToGroupEnd` keeps the composer's group positions aligned
                    // with the previous composition, so the skipped content is not lost.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = o as UiComposer
                val value = o1 as Int
                if (composer.shouldExecute(value and 1, (value and 3) != 2)) {
                    // Chevron-left icon, built once and cached
                    var icon: VectorImage? = FutureGetter.cachedIcon
                    if (icon == null) {
                        val size = 65.0f
                        // The width and height match the 65×65 viewport, so the path coordinates
                        // below map one-to-one onto icon units.
                        val builder = VectorImageBuilder("Chevron-left", size, size, 65.0f, 65.0f, 0L, 0, false, 224)
                        val color = ColorFactory.fromArgb(4294967295L)
                        val fill = SolidBrush(color)
                        // The outline is drawn in viewport coordinates and closed at the end, so
                        // the solid fill covers the whole shape.
                        val path: PathDataBuilder = a_2.f(41.632f, 52.4973f)
                        path.curveTo(40.8514f, 53.2779f, 39.5859f, 53.2779f, 38.8053f, 52.4973f)
                        path.lineTo(21.1653f, 34.8573f)
                        path.curveTo(19.872f, 33.564f, 19.872f, 31.444f, 21.1653f, 30.1373f)
                        path.lineTo(38.8053f, 12.4973f)
                        path.curveTo(39.5859f, 11.7168f, 40.8514f, 11.7168f, 41.632f, 12.4973f)
                        path.curveTo(42.4125f, 13.2779f, 42.4125f, 14.5434f, 41.632f, 15.324f)
                        path.lineTo(24.4586f, 32.4973f)
                        path.lineTo(41.632f, 49.6706f)
                        path.curveTo(42.4125f, 50.4512f, 42.4125f, 51.7168f, 41.632f, 52.4973f)
                        path.close()
                        // The finished path's nodes are added to the builder with the solid brush
                        // made above as the fill.
                        VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 1.0f, null, 1.0f, 0.0f, 0, 0, 4.0f)
                        icon = builder.build()
                        FutureGetter.cachedIcon = icon
                    }
                    // The localized back label is looked up through the composer so it follows the
                    // current configuration, and it is passed as the icon's description.
                    val description = StringResources.getString(R.string.common_action_back, composer)
                    ScreenComponents.showDirectionalIcon(
                        0,
                        2,
                        (composer.consume(ThemeKey.local) as ThemeState).contentColor,
                        composer,
                        description,
                        null,
                        icon
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val composer = o as UiComposer
                val value = o1 as Int
                if (composer.shouldExecute(value and 1, (value and 3) != 2)) {
                    // The horizontal padding value comes from the adaptive theme's dimensions, so
                    // the logo's spacing changes with the size class the theme provides.
                    val modifier: UiModifier = d_2.f(
                        EmptyModifier.INSTANCE,
                        0.0f,
                        (composer.consume(AdaptiveTheme.sizeLocal) as DimensValues).horizontalPadding,
                        1
                    )
                    val contentColor: ContentColor = ContentColorDefaults.DEFAULT
                    // The app name string is passed with the logo drawable as its description. The
                    // trailing integers are passed through unchanged.
                    FutureGetter.logoImage(
                        com.bumptech.glide.d_2.C(R.drawable.logo_large_dark_bg, composer),
                        StringResources.getString(R.string.app_name, composer),
                        modifier,
                        null,
                        contentColor,
                        0.0f,
                        composer,
                        24576,
                        104
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = o as UiComposer
                val value = o1 as Int
                if (!composer.shouldExecute(value and 1, (value and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val scope = o as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val endpointConfig = scope.get(null, null, EndpointConfig::class) as EndpointConfig
                // This branch uses the same authenticated client and endpoint config as
                // `AuthService` in branch 4.
                ChapterApi(client, endpointConfig)
            }
            13 -> {
                val scope = o as DefinitionScope
                val contentSource = scope.get(null, null, ContentSource::class) as ContentSource
                // Branches 13, 14 and 15 all build on the `ContentSource` from branch 16, each
                // wrapping it in a different use-case class.
                PlaybackSettings(contentSource)
            }
            14 -> {
                val scope = o as DefinitionScope
                val contentSource = scope.get(null, null, ContentSource::class) as ContentSource
                AlternativeFinder(contentSource)
            }
            15 -> {
                val scope = o as DefinitionScope
                val contentSource = scope.get(null, null, ContentSource::class) as ContentSource
                AlternativeResolver(contentSource)
            }
            16 -> {
                val scope = o as DefinitionScope
                val api = scope.get(null, null, ContentApi::class) as ContentApi
                // The cache is looked up under a named qualifier, so a `MemoryStreamCache` bound
                // without that name (as branch 17 builds it) is only found if its registration
                // carries the same string.
                val cache = scope.get(
                    null,
                    NamedQualifier("privateStreamMemoryCache"),
                    MemoryStreamCache::class
                ) as MemoryStreamCache
                ContentSource(api, cache)
            }
            17 -> {
                // This branch needs nothing from the scope, so it never reads `o`; each call
                // returns a fresh, empty cache.
                MemoryStreamCache()
            }
            18 -> {
                val scope = o as DefinitionScope
                val mediaInfoApi = scope.get(null, null, MediaInfoApi::class) as MediaInfoApi
                val appStateStore = scope.get(null, null, AppStateStore::class) as AppStateStore
                // The lookups fetch the API first, but the constructor takes the store first.
                MediaInfoLoader(appStateStore, mediaInfoApi)
            }
            19 -> {
                val scope = o as DefinitionScope
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                val playerController = scope.get(null, null, PlayerController::class) as PlayerController
                // Both dependencies are resolved without qualifiers, so this branch relies on
                // single default bindings of `ChapterRepository` and `PlayerController`.
                MediaStateLoader(chapterRepository, playerController)
            }
            20 -> {
                val scope = o as DefinitionScope
                val sessionManager = scope.get(null, null, SessionManager::class) as SessionManager
                val mediaInfoApi = scope.get(null, null, MediaInfoApi::class) as MediaInfoApi
                val connectivityMonitor = scope.get(null, null, ConnectivityMonitor::class) as ConnectivityMonitor
                val coroutineScope = GlobalScope
                // Like `ConfigHolder`, the resolver gets the never-cancelled `GlobalScope`, so its
                // background work outlives any screen that requested it.
                MediaInfoResolver(sessionManager, connectivityMonitor, mediaInfoApi, coroutineScope)
            }
            21 -> {
                val scope = o as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val endpointConfig = scope.get(null, null, EndpointConfig::class) as EndpointConfig
                // The media info client built here is what branches 18 and 20 resolve as
                // `MediaInfoApi`.
                MediaInfoApi(client, endpointConfig)
            }
            22 -> {
                val scope = o as DefinitionScope
                val sessionPreferences = scope.get(null, null, SessionPreferences::class) as SessionPreferences
                val sessionManager = scope.get(null, null, SessionManager::class) as SessionManager
                val progressRepository = scope.get(null, null, ProgressRepository::class) as ProgressRepository
                val coroutineScope = GlobalScope
                // `ProgressRepository` comes from branch 24, which needs `ListeningApi` from
                // branch 23. Resolving a `SpeedSyncer` therefore also builds that chain if it is
                // not already available.
                SpeedSyncer(sessionManager, sessionPreferences, progressRepository, coroutineScope)
            }
            23 -> {
                val scope = o as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val endpointConfig = scope.get(null, null, EndpointConfig::class) as EndpointConfig
                ListeningApi(client, endpointConfig)
            }
            24 -> {
                val scope = o as DefinitionScope
                val listeningApi = scope.get(null, null, ListeningApi::class) as ListeningApi
                val dispatcherProvider = scope.get(null, null, DispatcherProvider::class) as DispatcherProvider
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                // The three progress classes in branches 24–26 share `ListeningApi` and
                // `DispatcherProvider`. Each takes its dispatcher as the last argument, but the
                // middle dependency differs.
                ProgressRepository(listeningApi, chapterRepository, dispatcherProvider)
            }
            25 -> {
                val scope = o as DefinitionScope
                val listeningApi = scope.get(null, null, ListeningApi::class) as ListeningApi
                val appStateStore = scope.get(null, null, AppStateStore::class) as AppStateStore
                val dispatcherProvider = scope.get(null, null, DispatcherProvider::class) as DispatcherProvider
                // The saver is the only progress class that takes `AppStateStore` instead of
                // `ChapterRepository`.
                ProgressSaver(listeningApi, appStateStore, dispatcherProvider)
            }
            26 -> {
                val scope = o as DefinitionScope
                val listeningApi = scope.get(null, null, ListeningApi::class) as ListeningApi
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                val dispatcherProvider = scope.get(null, null, DispatcherProvider::class) as DispatcherProvider
                ProgressLoader(listeningApi, chapterRepository, dispatcherProvider)
            }
            27 -> {
                val scope = o as DefinitionScope
                val listeningApi = scope.get(null, null, ListeningApi::class) as ListeningApi
                val contentService = scope.get(null, null, ContentService::class) as ContentService
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                val dispatcherProvider = scope.get(null, null, DispatcherProvider::class) as DispatcherProvider
                // Branches 27 and 28 resolve the same four dependencies and pass them in the same
                // order, differing only in the class they build.
                ContinueListeningLoader(chapterRepository, listeningApi, contentService, dispatcherProvider)
            }
            28 -> {
                val scope = o as DefinitionScope
                val listeningApi = scope.get(null, null, ListeningApi::class) as ListeningApi
                val contentService = scope.get(null, null, ContentService::class) as ContentService
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                val dispatcherProvider = scope.get(null, null, DispatcherProvider::class) as DispatcherProvider
                ListenHistoryLoader(chapterRepository, listeningApi, contentService, dispatcherProvider)
            }
            else -> {
                val scope = o as DefinitionScope
                val settingsRepository = scope.get(null, null, SettingsRepository::class) as SettingsRepository
                // The fallback needs only `SettingsRepository`.
                FavoriteRepository(settingsRepository)
            }
        }
    }
}
