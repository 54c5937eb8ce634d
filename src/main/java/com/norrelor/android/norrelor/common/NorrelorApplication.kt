/*
 * Sets up the whole process in onCreate. It installs logging, a global RxJava error sink and the
 * Koin container with every module. It then creates notification channels, registers a process
 * lifecycle observer, and refreshes unfinished podcast downloads, repeating that refresh whenever
 * connectivity reports connected. The four injected fields are lazy Koin lookups, so they resolve
 * only on first use, after startKoin has run. WorkManager gets a default configuration through
 * Configuration.Provider.
 */
package com.norrelor.android.norrelor.common

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.norrelor.android.norrelor.common.di.adsModule
import com.norrelor.android.norrelor.common.di.mainModule
import com.norrelor.android.norrelor.common.di.billingModule
import com.norrelor.android.norrelor.common.di.networkModule
import com.norrelor.android.norrelor.common.di.viewModelModule
import com.norrelor.android.norrelor.common.logger.Logger
import com.norrelor.android.norrelor.common.media.service.mediaServiceModule
import com.norrelor.android.norrelor.common.notification.NotificationChannelManager
import com.norrelor.android.norrelor.common.notification.notificationModule
import com.norrelor.android.norrelor.common.offline.RefreshPodcastsDownloadWorker
import com.norrelor.android.norrelor.common.utils.NetworkStatusBridge
import com.norrelor.android.tools.ipprovider.di.ipProviderModule
import com.norrelor.android.tools.network.di.httpClientModule
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import timber.log.Timber

class NorrelorApplication : Application(), Configuration.Provider {

    /**
     * Each "by inject()" delegate resolves from Koin on first access, so touching any of these
     * fields before startKoin in onCreate would fail because no container exists yet.
     */
    private val applicationObserver: ApplicationObserver by inject()
    private val networkStatusBridge: NetworkStatusBridge by inject()
    private val refreshPodcastsDownloadWorker: RefreshPodcastsDownloadWorker by inject()
    private val notificationChannelManager: NotificationChannelManager by inject()

    override fun onCreate() {
        super.onCreate()
        // Timber is planted first so that every later step, including both startup timing lines,
        // has a tree to log to.
        Timber.plant(Logger())
        Timber.tag("StartupTime").d("App onCreate called: " + System.currentTimeMillis())

        // Errors that RxJava cannot deliver to a subscriber go to this global handler, so they are
        // logged instead of reaching the default handler, which rethrows them.
        RxJavaPlugins.setErrorHandler { e -> Timber.e(e) }

        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@NorrelorApplication)
            modules(
                httpClientModule,
                ipProviderModule,
                networkModule,
                mainModule,
                adsModule,
                notificationModule,
                billingModule,
                mediaServiceModule,
                viewModelModule
            )
        }

        // Must stay after startKoin, because this is the first access of the lazily injected
        // manager.
        notificationChannelManager.createChannels()

        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // One refresh runs at startup regardless of connectivity; the subscription below repeats
        // it on every true emission from isConnected and ignores false emissions.
        refreshPodcastsDownloadWorker()
        networkStatusBridge.isConnected()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { connected ->
                    if (connected) {
                        refreshPodcastsDownloadWorker()
                    }
                },
                { throwable -> Timber.e(throwable) }
            )

        Timber.tag("StartupTime").d("App onCreate returned: " + System.currentTimeMillis())
    }

    /**
     * Called only in emulated process environments, which start the next Application in the same
     * process: the container goes with this one.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /**
     * WorkManager starts on its first use with this configuration, so onCreate may enqueue work.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Runs on the IO scheduler and only logs the outcome, so callers get no signal of success or
     * failure.
     */
    private fun refreshPodcastsDownloadWorker() {
        refreshPodcastsDownloadWorker.refreshNotFinished()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.d("RefreshPodcastsDownloadWorker succeded") },
                { throwable -> Timber.e(throwable) }
            )
    }
}
