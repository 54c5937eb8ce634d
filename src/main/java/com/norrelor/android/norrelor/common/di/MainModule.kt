/*
 * Builds the Koin dependency graph for the app. It covers platform services, preferences, the Room
 * database and its DAOs, repositories, media, music-service integrations, alarms, podcast
 * downloads and discovery use cases. Entries are created lazily on first lookup, and each get()
 * fills a constructor argument by finding the definition registered for that parameter's type, so
 * the order of declarations in the block does not matter. A single entry keeps one shared instance
 * per Koin container, while a factory entry is rebuilt on every lookup. The top-level provide
 * functions below hold the construction logic.
 */
package com.norrelor.android.norrelor.common.di

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.work.WorkManager

import com.norrelor.android.norrelor.common.ApplicationObserver
import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.common.ContentLanguageProviderImpl
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.alarm.RLalarmManager
import com.norrelor.android.norrelor.common.db.NorrelorDatabase
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.integration.deezer.DeezerServiceIntegration
import com.norrelor.android.norrelor.common.integration.spotify.SpotifyServiceIntegration
import com.norrelor.android.norrelor.common.media.GlideBitmapRepository
import com.norrelor.android.norrelor.common.media.NorrelorMediaBrowserImp
import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider
import com.norrelor.android.norrelor.common.offline.PodcastDownloadWorker
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManagerImpl
import com.norrelor.android.norrelor.common.offline.RefreshPodcastsDownloadWorker
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.common.watch.HuaweiWatchManager
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverPodcastsUseCase
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverRadiosUseCase
import com.norrelor.android.norrelor.phone.ui.favorites.ItemsHolderBridge
import com.norrelor.android.tools.ipprovider.IpAddressProvider
import com.norrelor.android.tools.utils.BuildConfiguration

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Must be loaded by a Koin start that declares the Android context, because androidApplication()
 * and androidContext() fail at resolution time without one.
 */
val mainModule: Module = module {

    single<BuildConfiguration> { provideBuildConfiguration() }

    single<SharedPreferences> { provideSharedPreferences(application = androidApplication()) }

    single(definition = MediaServiceInstanceProviderDefinition)

    // Kept as a single, so every DAO and repository resolved below works against the same database
    // instance.
    single<NorrelorDatabase> { provideDatabase(application = androidApplication()) }

    // A factory here only re-asks the shared database for its DAO on each lookup; no new database
    // is opened.
    factory<PodcastDownloadDao> { providesPodcastDownloadDao(norrelorDatabase = get()) }

    factory<PodcastPlayDao> { providesPodcastPlayDao(norrelorDatabase = get()) }
    single(definition = IpAddressProviderDefinition)
    single(definition = LastPlayedStatesRepositoryDefinition)
    single(definition = TokenManagerFactory)
    single<GlideBitmapRepository> { GlideBitmapRepository(androidContext()) }

    // The three get() calls are matched to the constructor's parameter types; if any of those
    // types has no registration, the lookup throws when this repository is first requested.
    single<NorrelorFavoriteContentRepository> {
        NorrelorFavoriteContentRepository(
            get(),
            get(),
            get()
        )
    }

    // Takes the Android context directly, and the remaining five dependencies are resolved by type
    // like the entries above.
    single<NorrelorContentRepository> {
        NorrelorContentRepository(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<NorrelorMediaBrowserImp> {
        NorrelorMediaBrowserImp(
            get(),
            get()
        )
    }

    single<ProfileManager> { ProfileManager() }

    single<MetadataManager> {
        MetadataManager(
            get()
        )
    }

    single<ItemsHolderBridge> {
        ItemsHolderBridge(
            get()
        )
    }

    single<ContentLanguageProvider> {
        ContentLanguageProviderImpl(
            get(),
            get()
        )
    }

    single<ApplicationObserver> {
        ApplicationObserver(
            get(),
            get(),
            get()
        )
    }

    single<SpotifyServiceIntegration> {
        SpotifyServiceIntegration(
            get(),
            get()
        )
    }

    single<DeezerServiceIntegration> {
        DeezerServiceIntegration(
            get(),
            get()
        )
    }
    single(definition = MusicServiceIntegrationManagerDefinition)
    // Each lookup fetches the AlarmManager system service again through the application context.
    factory<AlarmManager> { provideAlarmManager(application = androidApplication()) }
    factory<WorkManager> { provideWorkManager(application = androidApplication()) }
    single(definition = RLalarmManagerDefinition)
    factory(definition = PodcastDownloadWorkerDefinition)
    // Each injection gets a new PodcastDownloaderManagerImpl. All of them share the work queue,
    // because WorkManager.getInstance hands back the process-wide instance.
    factory<PodcastDownloaderManager> {
        providePodcastDownloaderManager(
            application = androidApplication(),
            workManager = get()
        )
    }
    single(definition = RefreshPodcastsDownloadWorkerDefinition)

    single(definition = DiscoverRadiosUseCaseDefinition)
    single(definition = DiscoverPodcastsUseCaseDefinition)

    single(definition = HuaweiWatchManagerDefinition)
}

/**
 * Both values are passed positionally, so their order must follow the BuildConfiguration
 * constructor.
 */
internal fun provideBuildConfiguration() = BuildConfiguration(
    false,
    "3.5.6"
)

/**
 * Reads the app's default preferences file, so any component injecting SharedPreferences shares
 * the same keys.
 */
internal fun provideSharedPreferences(application: Application): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(application)

internal fun provideAlarmManager(application: Application): AlarmManager =
    application.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

/**
 * The application context is used rather than any shorter-lived context. This keeps the returned
 * WorkManager from holding on to an activity.
 */
internal fun provideWorkManager(application: Application): WorkManager =
    WorkManager.getInstance(application.applicationContext)

internal fun providePodcastDownloaderManager(application: Application, workManager: WorkManager): PodcastDownloaderManager =
    PodcastDownloaderManagerImpl(workManager, application.applicationContext)

/**
 * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema version
 * changes without a matching migration. Stored downloads and play states are lost in that case
 * rather than the open failing.
 */
internal fun provideDatabase(application: Application): NorrelorDatabase =
    Room.databaseBuilder(
            application.applicationContext,
            NorrelorDatabase::class.java,
            "radio-line.db"
    ).fallbackToDestructiveMigration().build()

/**
 * Accessor used by the factory entry above. The DAO is always taken from the database instance
 * passed in.
 */
internal fun providesPodcastDownloadDao(norrelorDatabase: NorrelorDatabase): PodcastDownloadDao =
    norrelorDatabase.podcastDownloadDao()

/**
 * Same pattern as the download DAO: the play DAO comes from the single shared database.
 */
internal fun providesPodcastPlayDao(norrelorDatabase: NorrelorDatabase): PodcastPlayDao =
    norrelorDatabase.podcastPlayDao()
