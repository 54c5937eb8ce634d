/*
 * Runs one of many small bodies, selected by the integer `kind`, through a single function object
 * that takes one untyped argument. Most bodies cast the argument to a Koin `Module` and register
 * singletons or factories, whose instances come from numbered definition objects. Other bodies
 * pass a fixed name to a `(String) -> Unit` callback, or read SqlCursor columns by position into
 * row objects, or unwrap a `ValueHolder`. The fallback branch builds thirteen sub-modules and
 * includes them in the caller's module, reusing kind 22 for the preferences bindings. Only the
 * cursor mappers and kind 27 return a value; every other kind returns `Unit`.
 */
package app.injection

import app.analytics.AnalyticsConsent
import app.artwork.ArtworkCache
import app.auth.AuthFlow
import app.queue.AuthRepository
import app.auth.AuthServiceProxy
import app.auth.ScopedSessionState
import app.cache.MemoryCache
import app.cash.sqldelight.db.SqlCursor
import app.common.ValueHolder
import strings.StringResolver
import app.ui.norrelor2.ModuleFactory
import app.di.DefinitionDispatcher
import app.di.modules3.ModuleDefinitions
import app.expression.ExpressionFactory
import app.fetch.FetchRequestHandler
import app.network3.FetchRequester
import app.geo.GeoCategoriesRepository
import app.modules.ModuleDeclarations
import app.offline.ChapterStatusStore
import app.offline3.OfflineChapterRepository
import app.offline2.ChapterRowMapper
import app.offline2.LocalUser
import app.offline2.SettingsRowMapper
import app.playback.PlaybackHistoryStore
import app.playback.PlaybackStateStore
import app.playback4.QueueConfig
import app.preferences.PreferencesService
import app.privacy.PrivacySettings
import app.programdetails.GetCategoriesUseCase
import app.programdetails.GetChaptersUseCase
import app.programdetails.GetEpisodesUseCase
import app.programdetails.GetProgramUseCase
import app.programdetails.GetRelatedProgramsUseCase
import app.programdetails.GetScheduleUseCase
import app.programs.ProgramRepository
import app.queue.ChapterQueueLoader
import app.queue.EpisodeQueueLoader
import app.queue.LiveQueueLoader
import app.queue.LoadRadioQueueUseCase
import app.queue.PermalinkQueueLoader
import app.queue.PlaylistQueueLoader
import app.queue.PodcastQueueLoader
import app.playback4.PlaybackQueueStore
import app.requests.RequestDefinitions
import app.search.SearchRepository
import app.services.ServiceDefinitions
import app.settings.SettingsReader
import app.settings.SettingsWriter
import app.spans.SpanFactory
import app.store.PreferencesStore
import app.textstyle.StringResources
import app.tracking.TrackingConsent
import app.widget.PagerConfig
import car.movement.MovementTracker
import consent.ConsentViewModel
import di.ServiceHolder
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.binds
import player.metadata.DefinitionFactory

// One class for many small lambdas: `kind` selects the body that runs.
class ModuleLambda(val kind: Int) : (Any?) -> Any? {
    /**
     * The casts to `Definition<T>` cannot be checked at runtime because of type erasure, so the
     * warning is silenced; a wrong index only fails when Koin resolves the instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        // Returned by every branch that does not return early, so callers expecting `Unit` from a
        // declaration get it.
        val unit = Unit
        // Kinds 0 to 28 have their own bodies; any other value, including negatives, falls to the
        // else branch and builds the composite module.
        when (kind) {
            0 -> {
                val module = param as Module
                // Unqualified, so this repository is resolved by type alone.
                module.single<GeoCategoriesRepository>(definition = DefinitionFactory(9) as Definition<GeoCategoriesRepository>)
                // The `StringQualifier` means callers must ask for this `MemoryCache` with the
                // same qualifier name to get this singleton.
                module.single<MemoryCache>(StringQualifier("privateContinentMemoryCache"), definition = DefinitionFactory(10) as Definition<MemoryCache>)
            }

            // Kinds 1 to 8 all pass the same name. The cast only checks that `param` is a
            // one-argument function, so a callback with a different parameter type fails when it
            // is invoked.
            1 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            2 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            3 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            4 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            5 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            6 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            7 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            8 -> ((param as (String) -> Unit)("LocalOfflineChapter"))

            // Columns are read by position: 0 and 3 as Long, 1 and 2 as String, so the query's
            // select order must match. A null in any of them throws NullPointerException through
            // `!!`.
            9 -> {
                val cursor = param as SqlCursor
                return ChapterRowMapper.invoke(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getLong(3)!!)
            }
            // This is the only kind that passes this name.
            10 -> ((param as (String) -> Unit)("PlaybackResumption"))

            // Kinds 11, 12, 14 and 15 pass the same name.
            11 -> ((param as (String) -> Unit)("LocalSettings"))

            12 -> ((param as (String) -> Unit)("LocalSettings"))

            // Columns 2 and 3 go through without `!!`, so they may be null. Columns 0, 1 and 4
            // must be present or the mapping throws.
            13 -> {
                val cursor = param as SqlCursor
                return SettingsRowMapper.map(cursor.getString(0)!!, cursor.getBoolean(1)!!, cursor.getString(2), cursor.getString(3), cursor.getBoolean(4)!!)
            }
            14 -> ((param as (String) -> Unit)("LocalSettings"))

            15 -> ((param as (String) -> Unit)("LocalSettings"))

            // Kinds 16, 17, 19 and 21 pass the same name.
            16 -> ((param as (String) -> Unit)("LocalUser"))

            17 -> ((param as (String) -> Unit)("LocalUser"))

            // Reads eight columns into `LocalUser`. Only columns 1 and 2 may be null; a null in
            // any other column throws.
            18 -> {
                val cursor = param as SqlCursor
                return LocalUser(cursor.getString(0)!!, cursor.getString(1), cursor.getString(2), cursor.getBoolean(3)!!, cursor.getBoolean(4)!!, cursor.getBoolean(5)!!, cursor.getLong(6)!!, cursor.getBoolean(7)!!)
            }

            19 -> ((param as (String) -> Unit)("LocalUser"))

            // Identical mapping to kind 18, so both queries must select the same eight columns in
            // the same order.
            20 -> {
                val cursor = param as SqlCursor
                return LocalUser(cursor.getString(0)!!, cursor.getString(1), cursor.getString(2), cursor.getBoolean(3)!!, cursor.getBoolean(4)!!, cursor.getBoolean(5)!!, cursor.getLong(6)!!, cursor.getBoolean(7)!!)
            }

            21 -> ((param as (String) -> Unit)("LocalUser"))

            22 -> {
                // The `binds` call exposes the one `PreferencesService` singleton under
                // `SettingsReader` and `SettingsWriter` too, so all three types resolve to the
                // same instance. The else branch reuses this kind.
                val module = param as Module
                module.single<PreferencesService>(definition = DefinitionFactory(15) as Definition<PreferencesService>) binds arrayOf(SettingsReader::class, SettingsWriter::class)
            }

            23 -> {
                // The store is a singleton. The four auth types below are factories, so each
                // resolution creates a fresh instance.
                val module = param as Module
                module.single<PreferencesStore>(definition = DefinitionFactory(24) as Definition<PreferencesStore>)
                module.factory<AuthFlow>(definition = DefinitionFactory(25) as Definition<AuthFlow>)
                module.factory<AuthServiceProxy>(definition = DefinitionFactory(26) as Definition<AuthServiceProxy>)
                module.factory<ScopedSessionState>(definition = DefinitionFactory(27) as Definition<ScopedSessionState>)
                module.factory<AuthRepository>(definition = DefinitionFactory(28) as Definition<AuthRepository>)
            }

            24 -> {
                val module = param as Module
                // The dispatcher indices run 7 to 10 and then 0 to 2, not in declaration order.
                // Changing an index silently changes which body creates that loader.
                module.factory<LoadRadioQueueUseCase>(definition = DefinitionDispatcher(7) as Definition<LoadRadioQueueUseCase>)
                module.factory<PodcastQueueLoader>(definition = DefinitionDispatcher(8) as Definition<PodcastQueueLoader>)
                module.factory<PermalinkQueueLoader>(definition = DefinitionDispatcher(9) as Definition<PermalinkQueueLoader>)
                module.factory<LiveQueueLoader>(definition = DefinitionDispatcher(10) as Definition<LiveQueueLoader>)
                module.factory<EpisodeQueueLoader>(definition = DefinitionDispatcher(0) as Definition<EpisodeQueueLoader>)
                module.factory<PlaylistQueueLoader>(definition = DefinitionDispatcher(1) as Definition<PlaylistQueueLoader>)
                module.factory<ChapterQueueLoader>(definition = DefinitionDispatcher(2) as Definition<ChapterQueueLoader>)
            }

            25 -> {
                val module = param as Module
                // All four playback types are singletons, so every consumer shares one instance of
                // each for the container's lifetime.
                module.single<PlaybackQueueStore>(definition = DefinitionDispatcher(3) as Definition<PlaybackQueueStore>)
                module.single<PlaybackStateStore>(definition = DefinitionDispatcher(4) as Definition<PlaybackStateStore>)
                module.single<QueueConfig>(definition = DefinitionDispatcher(5) as Definition<QueueConfig>)
                module.single<PlaybackHistoryStore>(definition = DefinitionDispatcher(6) as Definition<PlaybackHistoryStore>)
            }

            26 -> {
                val module = param as Module
                // The repository is a singleton, while each use case is a factory created anew on
                // every injection.
                module.single<ProgramRepository>(definition = DefinitionDispatcher(15) as Definition<ProgramRepository>)
                module.factory<GetProgramUseCase>(definition = DefinitionDispatcher(16) as Definition<GetProgramUseCase>)
                module.factory<GetEpisodesUseCase>(definition = DefinitionDispatcher(17) as Definition<GetEpisodesUseCase>)
                module.factory<GetChaptersUseCase>(definition = DefinitionDispatcher(18) as Definition<GetChaptersUseCase>)
                module.factory<GetScheduleUseCase>(definition = DefinitionDispatcher(19) as Definition<GetScheduleUseCase>)
                module.factory<GetCategoriesUseCase>(definition = DefinitionDispatcher(20) as Definition<GetCategoriesUseCase>)
                module.factory<GetRelatedProgramsUseCase>(definition = DefinitionDispatcher(21) as Definition<GetRelatedProgramsUseCase>)
            }

            // Returns the held value directly, with no cast to a specific type.
            27 -> return (param as ValueHolder).value
            28 -> {
                // Mixes `ExpressionFactory` definitions, which take two integers, with
                // `DefinitionDispatcher` definitions in one module.
                val module = param as Module
                module.factory<ConsentViewModel>(definition = ExpressionFactory(2, 2) as Definition<ConsentViewModel>)
                module.factory<PrivacySettings>(definition = ExpressionFactory(2, 3) as Definition<PrivacySettings>)
                module.factory<TrackingConsent>(definition = ExpressionFactory(2, 4) as Definition<TrackingConsent>)
                module.factory<ConsentViewModel>(definition = DefinitionDispatcher(23) as Definition<ConsentViewModel>)
                module.factory<AnalyticsConsent>(definition = DefinitionDispatcher(24) as Definition<AnalyticsConsent>)
            }

            else -> {
                // Each group of bindings goes into its own fresh `Module`, and all of them are
                // attached to `param` in a single `includes` call at the end.
                val module = param as Module
                val artworkModule = Module()
                artworkModule.single<ArtworkCache>(definition = DefinitionDispatcher(11) as Definition<ArtworkCache>)
                val movementModule = Module()
                movementModule.factory<MovementTracker>(definition = ModuleFactory(27) as Definition<MovementTracker>)
                val moduleDeclarations = ModuleDeclarations(9)
                val declaredModule = Module()
                moduleDeclarations.invoke(declaredModule)
                // Runs kind 22 on a new module, so the preferences bindings are declared in one
                // place and shared with the direct use of kind 22.
                val preferencesDeclaration = ModuleLambda(22)
                val preferencesModule = Module()
                preferencesDeclaration.invoke(preferencesModule)
                val searchModule = Module()
                searchModule.factory<SearchRepository>(definition = DefinitionFactory(8) as Definition<SearchRepository>)
                val fetchModule = Module()
                // Both fetch types use `RequestDefinitions`, with indices 12 and 13.
                fetchModule.factory<FetchRequestHandler>(definition = RequestDefinitions(12) as Definition<FetchRequestHandler>)
                fetchModule.factory<FetchRequester>(definition = RequestDefinitions(13) as Definition<FetchRequester>)
                val stringModule = Module()
                stringModule.factory<StringResolver>(definition = DefinitionFactory(29) as Definition<StringResolver>)
                val resourcesModule = Module()
                resourcesModule.factory<StringResources>(definition = ModuleFactory(5) as Definition<StringResources>)
                val spanModule = Module()
                spanModule.factory<SpanFactory>(definition = DefinitionFactory(18) as Definition<SpanFactory>)
                // Declares nothing, so including it adds no bindings.
                val emptyModule = Module()
                val pagerModule = Module()
                pagerModule.factory<PagerConfig>(definition = ModuleDefinitions(14) as Definition<PagerConfig>)
                val offlineModule = Module()
                offlineModule.factory<OfflineChapterRepository>(definition = ModuleFactory(2) as Definition<OfflineChapterRepository>)
                offlineModule.factory<ChapterStatusStore>(definition = ModuleFactory(3) as Definition<ChapterStatusStore>)
                val serviceModule = Module()
                // The only singleton here besides the artwork cache; every other type in this
                // branch is a factory.
                serviceModule.single<ServiceHolder>(definition = ServiceDefinitions(8) as Definition<ServiceHolder>)
                // All thirteen sub-modules are attached to `param`, in this order, so their
                // bindings become part of the caller's module.
                module.includes(
                    artworkModule,
                    movementModule,
                    declaredModule,
                    preferencesModule,
                    searchModule,
                    fetchModule,
                    stringModule,
                    resourcesModule,
                    spanModule,
                    emptyModule,
                    pagerModule,
                    offlineModule,
                    serviceModule
                )
            }
        }
        // Reached by every branch except the cursor mappers and kind 27.
        return unit
    }
}
