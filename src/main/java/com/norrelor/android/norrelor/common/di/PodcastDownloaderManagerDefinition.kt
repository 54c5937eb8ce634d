package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns PodcastDownloaderManager through providePodcastDownloaderManager, passing the Application
 * and one dependency resolved from the scope.
 */
internal object PodcastDownloaderManagerDefinition :
    Function2<Scope, ParametersHolder, PodcastDownloaderManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PodcastDownloaderManager =
        providePodcastDownloaderManager(scope.androidApplication(), scope.get())
}
