/*
 * Builds DiscoverRadiosUseCaseImpl for Koin and exposes it only as the DiscoverRadiosUseCase
 * interface; injection parameters are ignored.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.phone.ui.discover.DiscoverRadiosUseCase
import com.norrelor.android.norrelor.phone.ui.discover.DiscoverRadiosUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiscoverRadiosUseCaseDefinition :
    Function2<Scope, ParametersHolder, DiscoverRadiosUseCase> {
    /**
     * The one constructor dependency is resolved by its declared type, so that type must be
     * registered in a reachable Koin module.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverRadiosUseCase =
        DiscoverRadiosUseCaseImpl(scope.get())
}
