/*
 * Builds DiscoverPodcastsUseCaseImpl for Koin but declares the result as DiscoverPodcastsUseCase,
 * so consumers resolving it see only the interface.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.phone.ui.discover.DiscoverPodcastsUseCase
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverPodcastsUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiscoverPodcastsUseCaseDefinition :
    Function2<Scope, ParametersHolder, DiscoverPodcastsUseCase> {
    /**
     * get() infers the wanted type from the constructor's single parameter; Koin throws here if
     * nothing is registered for that type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverPodcastsUseCase =
        DiscoverPodcastsUseCaseImpl(scope.get())
}
