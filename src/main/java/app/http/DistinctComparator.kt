/*
 * Builds dependency-injection definitions and a few Compose bodies behind one two-argument
 * function, choosing the branch with the constructor's kind. Most branches cast the first argument
 * to a DefinitionScope and pull each dependency through scope.get(parameters, qualifier, class),
 * in line order, before building one object from them. Several results feed later branches by
 * type: the qualified HttpClient, AuthPolicyEvaluator, CatalogApi and ContentLoader all reappear
 * as dependencies elsewhere. The session-related branches also read caller-supplied values from a
 * ParametersHolder and throw when a required one is absent. The class keeps no state besides kind,
 * so the same instance can be invoked repeatedly.
 */
package app.http

import analytics.Tracker
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.d_2
import api.CatalogApi
import api.ContentApi
import auth.bearer.AuthPolicyEvaluator
import auth.bearer.AuthStore
import auth.bearer.BearerTokenClearer
import authprefs.AuthPreferences
import automotive.ContentLoader
import app.automotive.media.MediaRequestHandler
import app.automotive.media.PremiumLoadCoordinator
import bitmapcache.CachingBitmapLoader
import bitmaps.BitmapLoader
import browse.BrowseHistory
import browse.CategoryCache
import app.browser.CategoryLoader
import browsetree.BrowseTree
import chapters.ChapterInfo
import checks.Assertions
import classnames.ClassNames
import clientblocks.ClientConfigBlock
import colors.AppColors
import com.norrelor.android.media.NorrelorMediaLibraryService
import com.norrelor.android.media.NorrelorMediaSessionService
import commands.PlaybackOptionsHolder
import commands.PlayerCommands
import config.AppConfig
import content.ContentRepository
import core.Unit
import player.AndroidContexts
import errors.MissingParameterException
import app.export.ExportRepository
import functions.TwoArgFunction
import injection.DefinitionScope
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listingrepo.ListingRepository
import listings.ListingSource
import app.crashreport.AppStateLogger
import material.Texts
import mediasession.LibrarySessionCallback
import mediasession.MediaLibrarySession
import mediasession.MediaSession
import mediasession.SessionCallback
import parameters.ParametersHolder
import playback.AnalyticsTracker
import app.playback3.ChapterRepository
import app.playback3.MediaRepository
import playback.PlaybackController
import playback.PlaybackEvents
import app.playback3.PlaybackStateGuard
import app.playback3.ProgramInfoLoader
import app.playback3.ProgramSchedule
import app.playback3.SleepTimer
import app.playback3.TargetspotAdLoader
import player.AppPlayer
import playerstate.PlayerStateHolder
import playerstate.PlayerStateStore
import prefs.Preferences
import programs.ProgramRepository
import providers.ProviderStateMapper
import providers.SecondaryProviderStateMapper
import qualifiers.NamedQualifier
import radio.FavoriteRepository
import radio.RecentRepository
import radio.StationRepository
import requests.DefaultRunner
import app.network3.FetchRequester
import app.network3.SuspendRunner
import resumption.ResumptionStore
import runtime.Composer
import scopedapi.ScopedApiClient
import screens.ScreenLambdas
import search.SearchRepository
import media.library.MediaLibraryCallback
import media.library.MediaSessionCallback
import sessionlaunch.PreferenceStore
import sessionlaunch.SessionLauncher
import sessionlaunch.SessionScope
import sessionparams.LibraryServiceParameters
import sessionparams.SessionServiceParameters
import chapters.PodcastChapterSyncer
import chapters.SessionManager
import settings.AppStateStore
import settings.HttpSettings
import settings.RequestInfo
import settings.SessionStore
import text.TextStyle
import app.theme2.DimensValues
import theme.ThemeLocals
import app.data.auth.AuthTokenLoader
import app.di2.AuthTokenStore
import car.movement.MovementTracker
import ui.Modifier
import ui.ModifierCompanion
import usecases.PlaybackUseCase
import userdata.DeleteUserDataApi
import userdata.PostUserDataApi
import utility.UtilityApi
import utilityrepo.UtilityRepository

/**
 * Dependency definitions and composable bodies, selected by [kind].
 */
class DefinitionFunction(val kind: Int) : TwoArgFunction {

    /**
     * Both arguments arrive untyped and each branch casts them with as, so a caller passing the
     * wrong types for a kind gets a ClassCastException. Any kind outside 0 to 28, including
     * negatives, falls into the last branch and builds a library session.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only the composable kinds 9 to 11 return this value; the definition kinds return the
        // object they build and kind 8 returns a Boolean.
        val unit = Unit.INSTANCE
        when (kind) {
            0 -> {
                val scope = first as DefinitionScope
                // The first argument of scope.get carries parameters and the second a qualifier,
                // both null here, so each lookup targets the unqualified definition of that class.
                // If any lookup fails, the branch stops before the client is built.
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                val contentRepository = scope.get(null, null, ContentRepository::class) as ContentRepository
                val tokenStore = scope.get(null, null, AuthTokenStore::class) as AuthTokenStore
                val appStateLogger = scope.get(null, null, AppStateLogger::class) as AppStateLogger
                val authTokenLoader = scope.get(null, null, AuthTokenLoader::class) as AuthTokenLoader
                val settings = scope.get(null, null, HttpSettings::class) as HttpSettings
                // ClientConfigurer receives the six resolved values plus a trailing 0, in an order
                // that differs from the lookups above (config comes fifth, tokenStore sixth); all
                // configuration of the client is left to that block.
                return HttpClient(
                    ClientConfigurer(contentRepository, appStateLogger, authTokenLoader, settings, config, tokenStore, 0)
                )
            }
            1 -> {
                val scope = first as DefinitionScope
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                val appStateLogger = scope.get(null, null, AppStateLogger::class) as AppStateLogger
                // Unlike kind 0, this client's configuration block gets only the config and the
                // state logger, with no token store, token loader, content repository or HTTP
                // settings.
                return HttpClient(ClientConfigBlock(18, config, appStateLogger))
            }
            2 -> {
                val scope = first as DefinitionScope
                val authStore = scope.get(null, null, AuthStore::class) as AuthStore
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                // The evaluator combines the auth store, of the kind that branch 4 builds from
                // AuthPreferences, with the app config.
                return AuthPolicyEvaluator(authStore, config)
            }
            3 -> {
                val scope = first as DefinitionScope
                // The named qualifier picks one HttpClient definition among several; kinds 14, 16
                // and 17 resolve the same name, while kind 20 uses a different one.
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                return BearerTokenClearer(client)
            }
            4 -> {
                val scope = first as DefinitionScope
                val authPreferences = scope.get(null, null, AuthPreferences::class) as AuthPreferences
                return AuthStore(authPreferences)
            }
            5 -> {
                val scope = first as DefinitionScope
                val sessionStore = scope.get(null, null, SessionStore::class) as SessionStore
                val deleteUserDataApi = scope.get(null, null, DeleteUserDataApi::class) as DeleteUserDataApi
                val postUserDataApi = scope.get(null, null, PostUserDataApi::class) as PostUserDataApi
                val appStateStore = scope.get(null, null, AppStateStore::class) as AppStateStore
                // GlobalScope is not cancelled by anything in this code, so work the mapper
                // launches on it is not bound to the lifetime of this definition.
                val coroutineScope = GlobalScope
                return ProviderStateMapper(sessionStore, deleteUserDataApi, postUserDataApi, appStateStore, coroutineScope)
            }
            6 -> {
                val scope = first as DefinitionScope
                val sessionStore = scope.get(null, null, SessionStore::class) as SessionStore
                val deleteUserDataApi = scope.get(null, null, DeleteUserDataApi::class) as DeleteUserDataApi
                val postUserDataApi = scope.get(null, null, PostUserDataApi::class) as PostUserDataApi
                val appStateStore = scope.get(null, null, AppStateStore::class) as AppStateStore
                val coroutineScope = GlobalScope
                // Same five dependencies, resolved and passed in the same order as kind 5; only
                // the constructed class differs.
                return SecondaryProviderStateMapper(
                    sessionStore, deleteUserDataApi, postUserDataApi, appStateStore, coroutineScope
                )
            }
            7 -> {
                val scope = first as DefinitionScope
                val secondaryMapper =
                    scope.get(null, null, SecondaryProviderStateMapper::class) as SecondaryProviderStateMapper
                val mapper = scope.get(null, null, ProviderStateMapper::class) as ProviderStateMapper
                // The secondary mapper is passed first even though it is looked up first as well,
                // so the constructor order here matches resolution order.
                return PlaybackUseCase(secondaryMapper, mapper)
            }
            8 -> {
                // Same item when both revision and id match.
                val oldItem = first as ChapterInfo
                val newItem = second as ChapterInfo
                // revision() is called on each item while id is read as a property; a difference
                // in either yields false, so an item whose revision changes counts as a different
                // item even with the same id.
                return oldItem.revision() == newItem.revision() && oldItem.id == newItem.id
            }
            9 -> {
                val composer = first as Composer
                val changed = second as Int
                // The low two bits of changed drive the decision: for changed = 2, (2 and 3) is 2
                // so the second argument is false and the first is 0; for changed = 3 they are
                // true and 1. This body emits nothing when it does execute.
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            10 -> {
                val composer = first as Composer
                val changed = second as Int
                // Same bit test as kind 9, but here a passing check draws the text and a failing
                // one skips the group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier: Modifier = d_2.c(ModifierCompanion.INSTANCE, 1.0f)
                    // The text size comes from the value of LocalDimens current in the
                    // composition, so it follows whatever theme provides that local.
                    val textSize = (composer.consume(ThemeLocals.LocalDimens) as DimensValues).textSize
                    val color = AppColors.textPrimary
                    // The displayed string is fixed as "00" and coloured with the primary text
                    // colour; the remaining literal arguments go to Texts.text and TextStyle as
                    // they stand.
                    Texts.text(
                        "00", modifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle(color, textSize, null, null, 0L, 3, 0L, 16744444), composer, 54, 0, 65532
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The shared content lambda is invoked with the same composer and changed
                    // flags of 0, leaving its own skip decision to that lambda.
                    ScreenLambdas.content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                val scope = first as DefinitionScope
                val contentApi = scope.get(null, null, ContentApi::class) as ContentApi
                val requestInfo = scope.get(null, null, RequestInfo::class) as RequestInfo
                // SuspendRunner is built from the ContentApi of kind 14 and the request info.
                return SuspendRunner(contentApi, requestInfo)
            }
            13 -> {
                val scope = first as DefinitionScope
                scope.get(null, null, ContentApi::class) as ContentApi
                scope.get(null, null, RequestInfo::class) as RequestInfo
                return DefaultRunner()
            }
            14 -> {
                val scope = first as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val authPolicy = scope.get(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                // ContentApi pairs the qualified authenticated client with the policy evaluator
                // built in kind 2.
                return ContentApi(client, authPolicy)
            }
            15 -> {
                val scope = first as DefinitionScope
                val catalogApi = scope.get(null, null, CatalogApi::class) as CatalogApi
                // FetchRequester wraps the CatalogApi produced by kind 16.
                return FetchRequester(catalogApi)
            }
            16 -> {
                val scope = first as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val authPolicy = scope.get(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                // CatalogApi uses the same qualified client and evaluator as ContentApi and also
                // takes the app config.
                return CatalogApi(client, authPolicy, config)
            }
            17 -> {
                val scope = first as DefinitionScope
                val client = scope.get(
                    null,
                    NamedQualifier("internalNorrelorAuthenticatedHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val authPolicy = scope.get(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                val coroutineScope = GlobalScope
                // GlobalScope is passed between the client and the policy, matching the
                // constructor order rather than the lookup order.
                return ScopedApiClient(client, coroutineScope, authPolicy)
            }
            18 -> {
                val scope = first as DefinitionScope
                val sessionStore = scope.get(null, null, SessionStore::class) as SessionStore
                val listingSource = scope.get(null, null, ListingSource::class) as ListingSource
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                // The listing repository joins the session store, the listing source and the
                // config.
                return ListingRepository(sessionStore, listingSource, config)
            }
            19 -> {
                val scope = first as DefinitionScope
                val utilityApi = scope.get(null, null, UtilityApi::class) as UtilityApi
                // UtilityRepository depends only on UtilityApi, which kind 20 builds.
                return UtilityRepository(utilityApi)
            }
            20 -> {
                val scope = first as DefinitionScope
                // This lookup uses a separate qualifier from the authenticated client, so
                // UtilityApi talks through its own HttpClient definition.
                val client = scope.get(
                    null,
                    NamedQualifier("internalUtilityHttpClient"),
                    HttpClient::class
                ) as HttpClient
                val authPolicy = scope.get(null, null, AuthPolicyEvaluator::class) as AuthPolicyEvaluator
                return UtilityApi(client, authPolicy)
            }
            21 -> {
                val scope = first as DefinitionScope
                val sessionManager = scope.get(null, null, SessionManager::class) as SessionManager
                val chapterSyncer = scope.get(null, null, PodcastChapterSyncer::class) as PodcastChapterSyncer
                val mediaRepository = scope.get(null, null, MediaRepository::class) as MediaRepository
                val exportRepository = scope.get(null, null, ExportRepository::class) as ExportRepository
                val movementTracker = scope.get(null, null, MovementTracker::class) as MovementTracker
                // ContentLoader is built from the session manager, the chapter syncer, the media
                // and export repositories and the movement tracker; MediaRequestHandler in kind 23
                // resolves it by type.
                return ContentLoader(sessionManager, chapterSyncer, mediaRepository, exportRepository, movementTracker)
            }
            22 -> {
                val scope = first as DefinitionScope
                val listingRepository = scope.get(null, null, ListingRepository::class) as ListingRepository
                val requestInfo = scope.get(null, null, RequestInfo::class) as RequestInfo
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                val movementTracker = scope.get(null, null, MovementTracker::class) as MovementTracker
                // PremiumLoadCoordinator shares the ListingRepository of kind 18 and the movement
                // tracker with other definitions here.
                return PremiumLoadCoordinator(listingRepository, requestInfo, config, movementTracker)
            }
            23 -> {
                val scope = first as DefinitionScope
                val playbackController = scope.get(null, null, PlaybackController::class) as PlaybackController
                val mediaRepository = scope.get(null, null, MediaRepository::class) as MediaRepository
                val chapterRepository = scope.get(null, null, ChapterRepository::class) as ChapterRepository
                val programSchedule = scope.get(null, null, ProgramSchedule::class) as ProgramSchedule
                val searchRepository = scope.get(null, null, SearchRepository::class) as SearchRepository
                val sleepTimer = scope.get(null, null, SleepTimer::class) as SleepTimer
                val programInfoLoader = scope.get(null, null, ProgramInfoLoader::class) as ProgramInfoLoader
                val adLoader = scope.get(null, null, TargetspotAdLoader::class) as TargetspotAdLoader
                val contentLoader = scope.get(null, null, ContentLoader::class) as ContentLoader
                val premiumLoadCoordinator =
                    scope.get(null, null, PremiumLoadCoordinator::class) as PremiumLoadCoordinator
                val appStateLogger = scope.get(null, null, AppStateLogger::class) as AppStateLogger
                val movementTracker = scope.get(null, null, MovementTracker::class) as MovementTracker
                // Twelve dependencies go in an order that differs from the lookups (the ad loader
                // is resolved eighth but passed second). Since every argument has a distinct type,
                // a swapped argument fails to compile rather than silently misbinding.
                return MediaRequestHandler(
                    playbackController, adLoader, programInfoLoader, sleepTimer, chapterRepository, mediaRepository,
                    programSchedule, searchRepository, appStateLogger, contentLoader, premiumLoadCoordinator,
                    movementTracker
                )
            }
            24 -> {
                val scope = first as DefinitionScope
                // The Android context is taken from the definition scope rather than passed as a
                // parameter.
                val context: Context = AndroidContexts.androidContext(scope)
                return PreferenceStore(context)
            }
            25 -> {
                val scope = first as DefinitionScope
                val params = second as ParametersHolder
                // Kinds 25 to 27 need a CoroutineScope supplied by the caller; getOrNull returns
                // null when none was passed, and the exception message names the type as
                // ClassNames.fullName renders it.
                val value = params.getOrNull(CoroutineScope::class)
                if (value == null) {
                    val message = "No value found for type '" + ClassNames.fullName(CoroutineScope::class) + "'"
                    throw MissingParameterException(message)
                }
                // The null case has already thrown, so this cast only fails if the holder returned
                // a value of another type.
                val coroutineScope = value as CoroutineScope
                val playerStateStore = scope.get(null, null, PlayerStateStore::class) as PlayerStateStore
                // SessionScope joins the caller's coroutine scope with the player state store;
                // kinds 28 and the library branch later launch their session work on its scope.
                return SessionScope(coroutineScope, playerStateStore)
            }
            26 -> {
                val scope = first as DefinitionScope
                val params = second as ParametersHolder
                val value = params.getOrNull(CoroutineScope::class)
                if (value == null) {
                    val message = "No value found for type '" + ClassNames.fullName(CoroutineScope::class) + "'"
                    throw MissingParameterException(message)
                }
                val coroutineScope = value as CoroutineScope
                // Kinds 26 and 27 resolve the same fifteen dependencies in the same order; kind 26
                // then adds the category loader, browse history, category cache and the Android
                // context.
                val playerStateHolder = scope.get(null, null, PlayerStateHolder::class) as PlayerStateHolder
                val tracker = scope.get(null, null, Tracker::class) as Tracker
                val preferences = scope.get(null, null, Preferences::class) as Preferences
                val playbackEvents = scope.get(null, null, PlaybackEvents::class) as PlaybackEvents
                val resumptionStore = scope.get(null, null, ResumptionStore::class) as ResumptionStore
                val browseTree = scope.get(null, null, BrowseTree::class) as BrowseTree
                val stateGuard = scope.get(null, null, PlaybackStateGuard::class) as PlaybackStateGuard
                val playbackController = scope.get(null, null, PlaybackController::class) as PlaybackController
                val analyticsTracker = scope.get(null, null, AnalyticsTracker::class) as AnalyticsTracker
                val programRepository = scope.get(null, null, ProgramRepository::class) as ProgramRepository
                val stationRepository = scope.get(null, null, StationRepository::class) as StationRepository
                val favoriteRepository = scope.get(null, null, FavoriteRepository::class) as FavoriteRepository
                val recentRepository = scope.get(null, null, RecentRepository::class) as RecentRepository
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                val preferenceStore = scope.get(null, null, PreferenceStore::class) as PreferenceStore
                val categoryLoader = scope.get(null, null, CategoryLoader::class) as CategoryLoader
                val browseHistory = scope.get(null, null, BrowseHistory::class) as BrowseHistory
                val categoryCache = scope.get(null, null, CategoryCache::class) as CategoryCache
                val context: Context = AndroidContexts.androidContext(scope)
                // Twenty arguments go to the callback in the same order they were resolved, with
                // the caller's coroutine scope first.
                return MediaLibraryCallback(
                    coroutineScope, playerStateHolder, tracker, preferences, playbackEvents, resumptionStore,
                    browseTree, stateGuard, playbackController, analyticsTracker, programRepository, stationRepository,
                    favoriteRepository, recentRepository, config, preferenceStore, categoryLoader, browseHistory,
                    categoryCache, context
                )
            }
            27 -> {
                val scope = first as DefinitionScope
                val params = second as ParametersHolder
                val sessionDefaults: Any? = MediaSessionCallback.DEFAULTS
                // Same parameter requirement as kind 26; without a CoroutineScope in the holder
                // nothing else is resolved.
                val value = params.getOrNull(CoroutineScope::class)
                if (value == null) {
                    val message = "No value found for type '" + ClassNames.fullName(CoroutineScope::class) + "'"
                    throw MissingParameterException(message)
                }
                val coroutineScope = value as CoroutineScope
                val playerStateHolder = scope.get(null, null, PlayerStateHolder::class) as PlayerStateHolder
                val tracker = scope.get(null, null, Tracker::class) as Tracker
                val preferences = scope.get(null, null, Preferences::class) as Preferences
                val playbackEvents = scope.get(null, null, PlaybackEvents::class) as PlaybackEvents
                val resumptionStore = scope.get(null, null, ResumptionStore::class) as ResumptionStore
                val browseTree = scope.get(null, null, BrowseTree::class) as BrowseTree
                val stateGuard = scope.get(null, null, PlaybackStateGuard::class) as PlaybackStateGuard
                val playbackController = scope.get(null, null, PlaybackController::class) as PlaybackController
                val analyticsTracker = scope.get(null, null, AnalyticsTracker::class) as AnalyticsTracker
                val programRepository = scope.get(null, null, ProgramRepository::class) as ProgramRepository
                val stationRepository = scope.get(null, null, StationRepository::class) as StationRepository
                val favoriteRepository = scope.get(null, null, FavoriteRepository::class) as FavoriteRepository
                val recentRepository = scope.get(null, null, RecentRepository::class) as RecentRepository
                val config = scope.get(null, null, AppConfig::class) as AppConfig
                val preferenceStore = scope.get(null, null, PreferenceStore::class) as PreferenceStore
                // MediaSessionCallback takes the first sixteen arguments that MediaLibraryCallback
                // takes in kind 26, in the same order.
                return MediaSessionCallback(
                    coroutineScope, playerStateHolder, tracker, preferences, playbackEvents, resumptionStore,
                    browseTree, stateGuard, playbackController, analyticsTracker, programRepository, stationRepository,
                    favoriteRepository, recentRepository, config, preferenceStore
                )
            }
            28 -> {
                val scope = first as DefinitionScope
                val params = second as ParametersHolder
                // The media session service must be passed as a parameter; it is needed both for
                // the nested lookups and as the session's owner and bitmap source.
                val value = params.getOrNull(NorrelorMediaSessionService::class)
                if (value == null) {
                    val message = "No value found for type '" +
                        ClassNames.fullName(NorrelorMediaSessionService::class) + "'"
                    throw MissingParameterException(message)
                }
                val service = value as NorrelorMediaSessionService
                val player = scope.get(null, null, AppPlayer::class) as AppPlayer
                // The player check runs before any session object or nested definition is built,
                // so whatever the check does on a false result happens first.
                Assertions.checkArgument(player.canAdvertiseSession())
                val extras = Bundle()
                val sessionExtras = Bundle()
                val playbackOptions = PlaybackOptionsHolder.DEFAULT
                val emptyCommands = PlayerCommands.EMPTY
                val callback =
                    scope.get(SessionServiceParameters(service, 2), null, SessionCallback::class) as SessionCallback
                val sessionScope =
                    scope.get(SessionServiceParameters(service, 1), null, SessionScope::class) as SessionScope
                val bitmapLoader = BitmapLoader(service)
                // Bitmaps are loaded through the service and wrapped in a caching loader, so
                // repeated requests for artwork can go through the cache.
                val cachingBitmapLoader = CachingBitmapLoader(bitmapLoader)
                // The same empty command set fills all three command slots, and both Bundles are
                // created fresh on each call, so no extras are shared between sessions.
                val session = MediaSession(
                    service, player, emptyCommands, emptyCommands, emptyCommands, callback, extras, sessionExtras,
                    cachingBitmapLoader, 0
                )
                val launcher = SessionLauncher(sessionScope, session, null)
                // launch returns without waiting, so the session is handed back while the launcher
                // may still be running; the launcher's coroutine lives as long as the
                // SessionScope's scope.
                sessionScope.scope.launch(block = launcher)
                return session
            }
            else -> {
                // This branch mirrors kind 28 for the library service and a MediaLibrarySession.
                val scope = first as DefinitionScope
                val params = second as ParametersHolder
                // Library counterpart of kind 28: the NorrelorMediaLibraryService must be passed
                // as a parameter, or resolution throws with the full type name.
                val value = params.getOrNull(NorrelorMediaLibraryService::class)
                if (value == null) {
                    val message = "No value found for type '" +
                        ClassNames.fullName(NorrelorMediaLibraryService::class) + "'"
                    throw MissingParameterException(message)
                }
                val service = value as NorrelorMediaLibraryService
                val player = scope.get(null, null, AppPlayer::class) as AppPlayer
                // Here the callback is resolved before canAdvertiseSession is checked, whereas
                // kind 28 checks first; any effects of building the callback therefore happen
                // before the check in this branch.
                val callback = scope.get(
                    LibraryServiceParameters(service, 2), null, LibrarySessionCallback::class
                ) as LibrarySessionCallback
                Assertions.checkArgument(player.canAdvertiseSession())
                val extras = Bundle()
                val sessionExtras = Bundle()
                val playbackOptions = PlaybackOptionsHolder.DEFAULT
                val emptyCommands = PlayerCommands.EMPTY
                val sessionScope =
                    scope.get(LibraryServiceParameters(service, 3), null, SessionScope::class) as SessionScope
                val bitmapLoader = BitmapLoader(service)
                val cachingBitmapLoader = CachingBitmapLoader(bitmapLoader)
                // Apart from the session class, the callback type and the trailing 1 in place of
                // 0, the arguments match kind 28's session construction.
                val session = MediaLibrarySession(
                    service, player, emptyCommands, emptyCommands, emptyCommands, callback, extras, sessionExtras,
                    cachingBitmapLoader, 1
                )
                val launcher = SessionLauncher(sessionScope, session, null)
                // As in kind 28, the launcher starts on the session scope without blocking and the
                // new session is returned immediately.
                sessionScope.scope.launch(block = launcher)
                return session
            }
        }
    }
}
