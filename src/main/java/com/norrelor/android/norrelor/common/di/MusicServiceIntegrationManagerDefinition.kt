/*
 * Builds MusicServiceIntegrationManagerImpl from three resolved dependencies and exposes it only
 * as MusicServiceIntegrationManager, keeping consumers bound to the interface.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager
import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManagerImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MusicServiceIntegrationManagerDefinition :
    Function2<Scope, ParametersHolder, MusicServiceIntegrationManager> {
    /**
     * The three get() calls infer their types from the constructor, so the argument order follows
     * the constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MusicServiceIntegrationManager =
        MusicServiceIntegrationManagerImpl(scope.get(), scope.get(), scope.get())
}
