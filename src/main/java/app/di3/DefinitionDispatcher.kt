/*
 * Depending on the kind chosen at construction, one callable builds a service object from a
 * dependency scope, emits a piece of composable UI, or compares two snapshots for equality. Each
 * call casts its two untyped arguments to what the selected branch expects, so callers must pass a
 * matching pair. Builder branches take a DefinitionScope and a ParametersHolder, UI branches take
 * a UiComposer and an Int of change flags, and comparison branches take two Pairs or two Triples.
 * Builder branches fetch each dependency from the scope by class and pass it to a constructor by
 * parameter name. The session types form a chain: CurrentSession feeds AppStateStore, both feed
 * SessionInitializer, and SessionInitializer feeds BookmarkSource. An argument of the wrong type
 * fails with a ClassCastException at the cast at the top of its branch.
 */
package app.di3

import ads.AdsAnalytics
import app.ads2.InterstitialAdManager
import app.crashreport.AppStateLogger
import app.data.auth.AuthRepository
import app.data.auth.AuthTokenLoader
import app.di2.AuthTokenStore
import app.offline3.UserRepository
import app.session.CurrentSession
import app.session.UserRemoteSource
import app.session.init.SessionInitializer
import app.widget.WidgetUpdater
import app.widget2.AbstractMediaWidgetProvider
import auth.bearer.AuthPolicyEvaluator
import chapters.ChapterRequest
import com.norrelor.android.core.settings.R
import compose.ComposeHelper
import compose.UiComposer
import config.AppConfig
import content.AuthenticatedContentSource
import content.ContentAccessCheck
import content.ContentCache
import content.ContentIndex
import content.ContentLister
import content.ContentLoader
import content.ContentOrchestrator
import content.ContentPager
import content.ContentPrefetcher
import content.ContentRepository
import content.ContentStateUpdater
import content.ContentUseCase
import content.ItemUseCase
import content.PlaybackController
import content.UserContentSync
import io.ktor.client.HttpClient
import kotlinx.coroutines.GlobalScope
import legacyauth.LegacyAuthMarker
import logging.Logger2
import parameters.ParametersHolder
import player.AndroidContexts
import preferences.PreferencesStore
import preview.PreviewRenderer
import qualifiers.NamedQualifier
import resources.StringResources
import scopes.DefinitionScope
import selection.ChapterSelection
import sessions.ApiKeyProvider
import sessions.AppStateStore
import sessions.BookmarkSource
import sessions.DefaultSource
import sessions.SessionAttemptSource
import sessions.SessionMonitor
import sessions.StateDelegate
import sessions.SubtitleSourceFactory
import sessions.UserSessionLoader
import tokens.TokenClearer
import ui.Dialog2
import ui.LocalTheme
import ui.ThemeStyles
import userdata.DeleteUserDataApi

/**
 * Implements Function2, so an instance can be passed wherever a two-argument function value is
 * expected. kind is fixed for the life of the instance and picks the branch on every invoke, while
 * variant is accepted but not stored.
 */
class DefinitionDispatcher(
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") variant: Byte,
) : Function2<Any?, Any?, Any?> {

    // The single-argument form always selects kind 2.
    constructor(v: Int) : this(2, 0.toByte())

    /**
     * Returns the branch's value as Any?. Builder kinds return a newly constructed object on each
     * call, the UI kinds 1, 2 and 15 return Unit, and the comparison kinds 16 and 17 return a
     * Boolean.
     */
    override fun invoke(a1: Any?, a2: Any?): Any? {
        return when (kind) {
            0 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // The HttpClient is looked up under a named qualifier, so it must be registered
                // under that exact name. The AuthPolicyEvaluator below is looked up by class
                // alone.
                val s1 = factoryStore.get(
                    qualifier = NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    scopeQualifier = null,
                    clazz = HttpClient::class,
                )
                val s2 = factoryStore.get(
                    qualifier = null,
                    scopeQualifier = null,
                    clazz = AuthPolicyEvaluator::class,
                )
                // Both dependencies are passed by parameter name, so reordering the lookups above
                // would not change which value reaches which parameter.
                DeleteUserDataApi(
                    httpClient = s1,
                    authPolicyEvaluator = s2,
                )
            }
            1 -> run {
                val composer = a1 as UiComposer
                val changed = a2 as Int
                // Passes shouldRun the lowest bit of changed and whether its two lowest bits
                // differ from 2. For example, changed = 2 gives 0 and false, changed = 3 gives 1
                // and true, and changed = 0 gives 0 and true.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Only the title, the current theme's text style and the composer get real
                    // values here. The title string and the style are both resolved through the
                    // same composer that is then handed to Dialog2.text.
                    Dialog2.text(
                        StringResources.stringResource(R.string.premium_explore_export_title, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.readLocal(LocalTheme.local) as ThemeStyles).textStyle,
                        composer, 0, 0, 65534,
                    )
                } else {
                    // Taken when shouldRun returns false, so no text is emitted on this call.
                    composer.skipGroup()
                }
                // Returning Unit explicitly keeps every branch of the when yielding a value for
                // the Any? result.
                Unit
            }
            2 -> run {
                val composer = a1 as UiComposer
                // a2 is not read here, and the flags come from ComposeHelper.changedFlags(1) on
                // every call. This is the kind the single-argument constructor produces.
                PreviewRenderer.render(ComposeHelper.changedFlags(1), composer)
                Unit
            }
            3 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // The lookups run in the order written: SessionAttemptSource with its own
                // dependencies first, then AppStateStore, whose builder (kind 7) itself needs
                // CurrentSession.
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = SessionAttemptSource::class)
                val s2 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateStore::class)
                val s3 = single.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                val s4 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateLogger::class)
                // GlobalScope is handed to the initializer, so any coroutine it launches in that
                // scope is not tied to a component lifecycle and is not cancelled with one.
                SessionInitializer(
                    appStateStore = s2,
                    sessionAttemptSource = s1,
                    currentSession = s3,
                    appStateLogger = s4,
                    initScope = GlobalScope,
                )
            }
            4 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // Makes the same pair of lookups as kind 0, the named HttpClient plus the
                // AuthPolicyEvaluator, here used for UserRemoteSource.
                val s1 = factoryStore.get(
                    qualifier = NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    scopeQualifier = null,
                    clazz = HttpClient::class,
                )
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthPolicyEvaluator::class)
                UserRemoteSource(
                    httpClient = s1,
                    authPolicyEvaluator = s2,
                )
            }
            5 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = AuthTokenLoader::class)
                val s2 = single.get(qualifier = null, scopeQualifier = null, clazz = UserRepository::class)
                val s3 = single.get(qualifier = null, scopeQualifier = null, clazz = PreferencesStore::class)
                val s4 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateLogger::class)
                // CurrentSession is the base of the session chain, and kinds 3, 7, 8, 13, 14, 22,
                // 23, 24 and 27 fetch it. Its four dependencies therefore must be obtainable
                // without CurrentSession itself.
                CurrentSession(
                    tokenLoader = s1,
                    userRepository = s2,
                    preferencesStore = s3,
                    appStateLogger = s4,
                )
            }
            6 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = AuthTokenLoader::class)
                val s2 = single.get(qualifier = null, scopeQualifier = null, clazz = ContentLoader::class)
                val s3 = single.get(qualifier = null, scopeQualifier = null, clazz = ContentRepository::class)
                val s4 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateLogger::class)
                // Shares AuthTokenLoader and AppStateLogger with CurrentSession (kind 5), and adds
                // the content loader and content repository.
                SessionAttemptSource(
                    tokenLoader = s1,
                    contentLoader = s2,
                    contentRepository = s3,
                    appStateLogger = s4,
                )
            }
            7 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                // AppStateStore needs only CurrentSession. Kinds 3, 10, 11, 12 and the fallback
                // branch fetch it in turn.
                AppStateStore(currentSession = s1)
            }
            8 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                SubtitleSourceFactory(currentSession = s1)
            }
            9 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = SessionInitializer::class)
                // BookmarkSource depends on SessionInitializer, so building it needs everything
                // kinds 3, 5, 6 and 7 need.
                BookmarkSource(sessionInitializer = s1)
            }
            10 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateStore::class)
                // StateDelegate wraps AppStateStore. Kind 18 fetches this StateDelegate and passes
                // it as its appStateStore argument.
                StateDelegate(appStateStore = s1)
            }
            11 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateStore::class)
                DefaultSource()
            }
            12 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = AppStateStore::class)
                ApiKeyProvider(appStateStore = s1)
            }
            13 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = UserRemoteSource::class)
                val s2 = single.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                // Combines the UserRemoteSource built by kind 4 with the CurrentSession built by
                // kind 5.
                UserSessionLoader(
                    remoteSource = s1,
                    currentSession = s2,
                )
            }
            14 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = single.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                SessionMonitor(currentSession = s1)
            }
            15 -> run {
                val composer = a1 as UiComposer
                val changed = a2 as Int
                // Uses the same flag test and text layout as kind 1. Only the R class the string
                // resource id is taken from differs.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    Dialog2.text(
                        StringResources.stringResource(
                            com.norrelor.android.core.settings.ui.R.string.premium_explore_export_title,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.readLocal(LocalTheme.local) as ThemeStyles).textStyle,
                        composer, 0, 0, 65534,
                    )
                } else {
                    composer.skipGroup()
                }
                Unit
            }
            16 -> run {
                // Compares two Triple snapshots field by field. The && chain stops at the first
                // mismatch, so later casts, including the ChapterSelection casts, run only when
                // all earlier checks pass. For example, equal key, isActive and position but lists
                // of 3 and 4 items give false without calling describeEntry.
                val prev = a1 as Triple<*, *, *>
                val next = a2 as Triple<*, *, *>
                val r1 = prev.first as ChapterRequest
                val r2 = next.first as ChapterRequest
                // The lists are compared only by size, so two lists of equal length with different
                // items pass this check.
                r1.key == r2.key &&
                    r1.isActive == r2.isActive &&
                    r1.position == r2.position &&
                    (prev.second as List<*>).size == (next.second as List<*>).size &&
                    run {
                        AbstractMediaWidgetProvider.activeWidgetCount
                        // The third elements are compared by the values describeEntry returns for
                        // them, not by the ChapterSelection objects themselves. Two selections
                        // that describe alike therefore count as equal.
                        WidgetUpdater.describeEntry(entry = prev.third as ChapterSelection) ==
                            WidgetUpdater.describeEntry(entry = next.third as ChapterSelection)
                    }
            }
            17 -> run {
                // The Pair form of kind 16 makes the same request and list-size checks, with no
                // third element. For example, equal keys, both isActive true, and positions 5 and
                // 6 give false.
                val prev = a1 as Pair<*, *>
                val next = a2 as Pair<*, *>
                val r1 = prev.first as ChapterRequest
                val r2 = next.first as ChapterRequest
                r1.key == r2.key &&
                    r1.isActive == r2.isActive &&
                    r1.position == r2.position &&
                    (prev.second as List<*>).size == (next.second as List<*>).size
            }
            18 -> run {
                val single = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // The Android context comes from AndroidContexts instead of a class lookup, while
                // the other three dependencies are fetched by class.
                val s1 = AndroidContexts.androidContext(single)
                val s2 = single.get(qualifier = null, scopeQualifier = null, clazz = AppConfig::class)
                val s3 = single.get(qualifier = null, scopeQualifier = null, clazz = StateDelegate::class)
                val s4 = single.get(qualifier = null, scopeQualifier = null, clazz = AdsAnalytics::class)
                // GlobalScope is passed here as well, so coroutines the ad manager launches in it
                // are not cancelled along with any single screen or component.
                InterstitialAdManager(
                    context = s1,
                    appConfig = s2,
                    appStateStore = s3,
                    adsAnalytics = s4,
                    scope = GlobalScope,
                )
            }
            19 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val delegate = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                AuthenticatedContentSource(authRepository = delegate)
            }
            20 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // Built with no dependencies, and each invoke returns a fresh ContentCache.
                // Whether callers share one instance depends on how they keep the result.
                ContentCache()
            }
            21 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                ContentIndex()
            }
            22 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                val s3 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthTokenStore::class)
                val s4 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = Logger2::class)
                val s5 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = TokenClearer::class)
                // Needs five dependencies, each fetched by class. Kind 25 fetches UserContentSync,
                // so building a ContentOrchestrator needs all five to be obtainable.
                UserContentSync(
                    authRepository = s1,
                    currentSession = s2,
                    authTokenStore = s3,
                    logger = s4,
                    tokenClearer = s5,
                )
            }
            23 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                val s3 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthTokenStore::class)
                val s4 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = Logger2::class)
                val s5 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = TokenClearer::class)
                PlaybackController()
            }
            24 -> run {
                val factory = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                // All four dependencies are fetched before the LegacyAuthMarker check, so a
                // missing dependency fails first even when a marker is present. The check uses
                // getOrNull, so an absent marker lets construction go ahead instead of failing the
                // lookup.
                val s1 = factory.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                val s2 = factory.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                val s3 = factory.get(qualifier = null, scopeQualifier = null, clazz = TokenClearer::class)
                val s4 = factory.get(qualifier = null, scopeQualifier = null, clazz = ContentLoader::class)
                // Fails when a LegacyAuthMarker is registered
                if (factory.getOrNull(qualifier = null, scopeQualifier = null, clazz = LegacyAuthMarker::class) != null) {
                    throw ClassCastException()
                }
                // Named arguments route tokenClearer and contentLoader to the right parameters
                // even though they were fetched as s3 and s4 in the other order.
                ContentAccessCheck(
                    authRepository = s1,
                    currentSession = s2,
                    contentLoader = s4,
                    tokenClearer = s3,
                )
            }
            25 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = ContentUseCase::class)
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = UserContentSync::class)
                // Built from ContentUseCase and the UserContentSync that kind 22 constructs.
                ContentOrchestrator(
                    contentUseCase = s1,
                    userContentSync = s2,
                )
            }
            26 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                ContentLister()
            }
            27 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = ItemUseCase::class)
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = CurrentSession::class)
                val s3 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = TokenClearer::class)
                // ContentPager takes ItemUseCase plus the same CurrentSession and TokenClearer
                // that kinds 22 and 24 fetch.
                ContentPager(
                    itemUseCase = s1,
                    currentSession = s2,
                    tokenClearer = s3,
                )
            }
            28 -> run {
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthTokenLoader::class)
                ContentPrefetcher()
            }
            else -> run {
                // Fallback branch: every kind not matched above, such as 29 or -1, builds a
                // ContentStateUpdater from AppStateStore and AuthRepository.
                val factoryStore = a1 as DefinitionScope
                val extra = a2 as ParametersHolder
                val s1 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AppStateStore::class)
                val s2 = factoryStore.get(qualifier = null, scopeQualifier = null, clazz = AuthRepository::class)
                ContentStateUpdater(
                    appStateStore = s1,
                    authRepository = s2,
                )
            }
        }
    }
}
