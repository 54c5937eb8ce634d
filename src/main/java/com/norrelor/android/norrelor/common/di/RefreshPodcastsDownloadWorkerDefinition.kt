/*
 * Creates RefreshPodcastsDownloadWorker from two dependencies resolved by Koin, without any
 * Android context or injection parameters.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.offline.RefreshPodcastsDownloadWorker

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshPodcastsDownloadWorkerDefinition :
    Function2<Scope, ParametersHolder, RefreshPodcastsDownloadWorker> {

    /**
     * Both get() calls infer their types from the constructor and throw if either type is
     * unregistered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RefreshPodcastsDownloadWorker =
        RefreshPodcastsDownloadWorker(scope.get(), scope.get())
}
