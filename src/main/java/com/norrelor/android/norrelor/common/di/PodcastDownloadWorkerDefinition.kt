/*
 * Creates PodcastDownloadWorker from the Android Application and one dependency resolved from
 * Koin; injection parameters are unused.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.offline.PodcastDownloadWorker

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PodcastDownloadWorkerDefinition :
    Function2<Scope, ParametersHolder, PodcastDownloadWorker> {
    /**
     * androidApplication() requires Koin to have been started with an Android context; otherwise
     * this call throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PodcastDownloadWorker =
        PodcastDownloadWorker(scope.androidApplication(), scope.get())
}
