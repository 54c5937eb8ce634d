/*
 * Holds one Function2 class that runs one of many lambdas, chosen by the index each instance is
 * built with. Most branches treat the first argument as a Koin Scope and build a repository,
 * config, store or database holder from dependencies resolved there. Two branches run composable
 * button labels. Two act as fold steps over coroutine context elements. The file-level suppression
 * lets the code reach the internal stdlib CombinedContext used by the context fold.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.metadata

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import apikeys.ApiKeyProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import auth.AuthHelper
import auth.AuthRepository
import app.mediasession2.MediaBrowserConnector
import cache.MemoryCache
import app.content.chapters.ChapterDownloadChecker
import app.content.chapters.ChapterFetcher
import com.norrelor.android.resources.R
import config.AppConfig
import content.ContentRepository
import database.DatabaseHolder
import app.playback.PlayerShared
import app.billing.FontRequestHolder
import app.geo.GeoCategoriesRepository
import http.HttpFactory
import security.TokenKeyStore
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import app.mediacenter.MediaCenterIntegration
import app.mediacenter.Releasable
import network.NetworkConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.playback3.ArtworkLoader
import app.playback3.AutoplayResumer
import app.playback3.AutoplayTrigger
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import playback.PlaybackController
import playback.PlaybackRecovery
import app.playback3.PlaybackStateGuard
import app.playback3.PlaybackTeardown
import app.playback3.SpeedRepository
import playback.StreamConfig
import podcasts.PodcastRepository
import auth.bearer.AuthPolicyEvaluator
import app.preroll.SunsetPreroll
import regions.GeoRegionDefaults
import regions.GeoRegionMapper
import resumption.ResumptionStore
import service.ServiceConfig
import sessions.SessionConfig
import settings.SettingsStore
import state.PlaybackStateMachine
import storage.DatabaseFactory
import app.offline3.LocalSettingsRepository
import app.offline3.OfflineChapterRepository
import app.offline3.PlaybackResumptionRepository
import app.offline3.UserRepository
import strings.StringResolver
import theme.buttonTextStyle
import app.di2.AuthTokenStore
import tokens.TokenStorage
import tracking.Tracker
import widget.WidgetUpdater
import kotlin.Function2

// Composable lambdas compile to (Composer, Int) -> Unit, which is how they are dispatched below.
private val signUpButtonLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.auth_button_signUp), style = MaterialTheme.typography.buttonTextStyle())
}

/**
 * Built the same way as the sign-up label; index 14 runs it.
 */
private val loginButtonLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.auth_button_login), style = MaterialTheme.typography.buttonTextStyle())
}

// Koin definitions and other two-argument lambdas, dispatched by index.
class DefinitionFactory(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * In the Scope branches p2, which carries Koin's definition parameters, is never read; in the
     * other branches both arguments are cast, so wrong types throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (index) {
            0 -> with(p1 as Scope) { SpeedRepository(get<PodcastRepository>()) }
            1 -> with(p1 as Scope) {
                // The two named qualifiers pick separate local and remote factories, and getOrNull
                // passes null when the third type has no binding. The sink is assigned after
                // construction, so it is not set while the constructor runs.
                ContentRepository(
                    get(named("privateLocalDataSourceFactory")),
                    get(named("privateRemoteDataSourceFactory")),
                    getOrNull(),
                ).also { it.sink = get() }
            }
            2 -> with(p1 as Scope) {
                StreamConfig(
                    get<ChapterFetcher>(),
                    get<ChapterDownloadChecker>(),
                    get<MediaRepository>(),
                    get<ArtworkLoader>(),
                    get<ResumptionStore>(),
                    get<SunsetPreroll>(),
                    get<ChapterRepository>(),
                )
            }
            // Needs StreamConfig, so the index 2 definition must be resolvable in the same scope.
            3 -> with(p1 as Scope) {
                AutoplayResumer(
                    get<AppConfig>(),
                    get<ChapterRepository>(),
                    get<PlaybackStateGuard>(),
                    get<MediaRepository>(),
                    get<ResumptionStore>(),
                    get<MediaCenterIntegration>(),
                    get<StreamConfig>(),
                )
            }
            4 -> with(p1 as Scope) { AutoplayTrigger(get<PlayerShared>()) }
            5 -> with(p1 as Scope) { PlaybackTeardown(get<PlayerShared>(), get<Releasable>(), get<MediaBrowserConnector>()) }
            6 -> with(p1 as Scope) { PlaybackController(get<PlayerShared>()) }
            7 -> with(p1 as Scope) { PlaybackRecovery(get<PlayerShared>()) }
            8 -> with(p1 as Scope) { SettingsStore() }
            // Gets GlobalScope, so coroutines it launches are not cancelled with any Koin scope.
            // The cache is looked up by qualifier, not by the unqualified index 10 definition.
            9 -> with(p1 as Scope) {
                GeoCategoriesRepository(
                    get(named("internalNorrelorAuthenticatedHttpClient")),
                    get<AuthTokenStore>(),
                    get<MemoryCache>(named("privateContinentMemoryCache")),
                    get<Tracker>(),
                    get<AuthPolicyEvaluator>(),
                    GlobalScope,
                )
            }
            10 -> with(p1 as Scope) { MemoryCache() }
            11 -> with(p1 as Scope) { GeoRegionMapper(get()) }
            12 -> with(p1 as Scope) { GeoRegionDefaults() }
            // Returns Unit after emitting the label.
            13 -> (signUpButtonLabel as (Any?, Any?) -> Any?).invoke(p1, p2)
            14 -> (loginButtonLabel as (Any?, Any?) -> Any?).invoke(p1, p2)
            15 -> with(p1 as Scope) { SessionConfig(get<AppConfig>()) }
            16 -> with(p1 as Scope) {
                AuthRepository(get<TokenStorage>(), get<AuthTokenStore>(), get<LocalSettingsRepository>())
            }
            17 -> with(p1 as Scope) {
                // The AuthTokenStore lookup only has a side effect: it makes Koin resolve that
                // binding, which fails if it is missing, before AuthHelper is built.
                get<AuthTokenStore>()
                AuthHelper()
            }
            18 -> with(p1 as Scope) { NetworkConfig(get<AppConfig>()) }
            19 -> with(p1 as Scope) {
                // getOrNull lets the first argument be null when no binding exists.
                PlaybackStateMachine(
                    getOrNull(), get<ApiKeyProvider>(), get<AuthTokenStore>(),
                    get<WidgetUpdater>(), get<ServiceConfig>(), get<NetworkConfig>(),
                    GlobalScope,
                )
            }
            // Step of a fold that renders context elements: "" with A gives "A", then "A" with B
            // gives "A, B".
            20 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            // Step of the context plus-fold. It drops any element with the same key from acc, adds
            // the new one, and keeps the ContinuationInterceptor last. Example: acc [Job,
            // Dispatcher] plus Name gives minusKey unchanged, then r = Job, so the result is
            // ((Job, Name), Dispatcher). If only the interceptor remains, the result is (Name,
            // Dispatcher).
            21 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                (acc.minusKey(element.key)).let { if (it === EmptyCoroutineContext) element else { if (it[ContinuationInterceptor] == null) CombinedContext(it, element) else (it.minusKey(ContinuationInterceptor)).let { r -> if (r === EmptyCoroutineContext) CombinedContext(element, it[ContinuationInterceptor]!!) else CombinedContext(CombinedContext(r, element), it[ContinuationInterceptor]!!) } } }
            }
            // androidContext() throws unless Koin was started with an Android context.
            22 -> with(p1 as Scope) { DatabaseFactory(androidContext()) }
            23 -> with(p1 as Scope) { TokenKeyStore(androidContext()) }
            24 -> with(p1 as Scope) {
                // The factory is used only for its context.
                val factory = get<DatabaseFactory>()
                DatabaseHolder(
                    AndroidSqliteDriver(DatabaseHolder.Schema, factory.context, "NorrelorDatabase.db"),
                    FontRequestHolder(HttpFactory(), 22),
                )
            }
            // TokenKeyStore is optional; null is passed when it isn't bound.
            25 -> with(p1 as Scope) { UserRepository(get<DatabaseHolder>(), getOrNull<TokenKeyStore>()) }
            // Indexes 25 through 28 all resolve the same DatabaseHolder definition.
            26 -> with(p1 as Scope) { LocalSettingsRepository(get<DatabaseHolder>()) }
            27 -> with(p1 as Scope) { OfflineChapterRepository(get<DatabaseHolder>()) }
            28 -> with(p1 as Scope) { PlaybackResumptionRepository(get<DatabaseHolder>()) }
            else -> with(p1 as Scope) { StringResolver(androidContext()) }
        }
}
