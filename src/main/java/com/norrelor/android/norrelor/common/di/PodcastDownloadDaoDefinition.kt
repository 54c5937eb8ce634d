/*
 * Supplies PodcastDownloadDao by handing one resolved dependency to providesPodcastDownloadDao.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PodcastDownloadDaoDefinition : Function2<Scope, ParametersHolder, PodcastDownloadDao> {
    /**
     * get() takes its type from providesPodcastDownloadDao's parameter, so that type must be
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PodcastDownloadDao =
        providesPodcastDownloadDao(scope.get())
}
