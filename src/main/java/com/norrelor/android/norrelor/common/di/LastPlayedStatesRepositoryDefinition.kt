/*
 * Builds LastPlayedStatesRepository directly from four dependencies that Koin resolves; no
 * interface sits in front of it.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LastPlayedStatesRepositoryDefinition :
    Function2<Scope, ParametersHolder, LastPlayedStatesRepository> {
    /**
     * The four get() calls are resolved by constructor parameter type, so each type needs its own
     * registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastPlayedStatesRepository =
        LastPlayedStatesRepository(scope.get(), scope.get(), scope.get(), scope.get())
}
