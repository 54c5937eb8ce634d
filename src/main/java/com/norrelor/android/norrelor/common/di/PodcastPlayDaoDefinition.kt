/*
 * Supplies PodcastPlayDao by passing one resolved dependency to providesPodcastPlayDao.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PodcastPlayDaoDefinition :
    Function2<Scope, ParametersHolder, PodcastPlayDao> {
    /**
     * The dependency's type comes from providesPodcastPlayDao's parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PodcastPlayDao =
        providesPodcastPlayDao(scope.get())
}
