package com.norrelor.android.norrelor.common.di

import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.work.WorkManager

import com.norrelor.android.norrelor.common.ApplicationObserver
import com.norrelor.android.norrelor.common.ContentLanguageProvider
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

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each single is built lazily on first resolution and then reused for the container's lifetime, so
 * the order of declarations here does not fix the order of creation.
 */
val mainModule = module {

    single { BuildConfiguration() }

    // The default preferences file is app-wide, so every consumer injecting SharedPreferences
    // reads and writes the same keys.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }

    single { MediaServiceInstanceProvider() }

    single { NorrelorDatabase() }
    single { PodcastDownloadDao() }
    single { PodcastPlayDao() }
    single { IpAddressProvider() }
    single { LastPlayedStatesRepository() }
    single { TokenManager() }
    single { GlideBitmapRepository() }
    single { NorrelorFavoriteContentRepository() }
    single { NorrelorContentRepository() }
    single { NorrelorMediaBrowserImp() }
    single { ProfileManager() }
    single { MetadataManager() }
    single { ItemsHolderBridge() }
    single { ContentLanguageProvider() }

    single { ApplicationObserver() }
    single { SpotifyServiceIntegration() }
    single { DeezerServiceIntegration() }
    single { MusicServiceIntegrationManager() }
    // getSystemService returns a nullable Any, so this cast throws if the service is unavailable
    // rather than registering null.
    single { androidContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager }
    // getInstance returns the process-wide WorkManager, so this single wraps that instance rather
    // than creating a separate scheduler.
    single { WorkManager.getInstance(androidContext()) }
    single { RLalarmManager() }
    // A factory builds a new instance on every injection, so callers of these two never share
    // state, unlike the singles around them.
    factory { PodcastDownloadWorker() }
    factory { PodcastDownloaderManager() }
    single { RefreshPodcastsDownloadWorker() }

    single { DiscoverRadiosUseCase() }
    single { DiscoverPodcastsUseCase() }

    single { HuaweiWatchManager() }
}
