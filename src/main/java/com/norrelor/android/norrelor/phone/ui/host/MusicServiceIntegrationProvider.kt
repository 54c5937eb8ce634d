/*
 * Provides the MusicServiceIntegrationManager as a zero-argument function, where each call
 * resolves it from the Koin scope of the held component callbacks with the stored qualifier and
 * parameter factory.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.norrelor.common.integration.MusicServiceIntegrationManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [MusicServiceIntegrationManager] on demand.
 */
internal class MusicServiceIntegrationProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MusicServiceIntegrationManager {
    /**
     * A null parameter factory means no injection parameters are supplied.
     */
    override fun invoke(): MusicServiceIntegrationManager =
        callbacks.getKoinScope().get(MusicServiceIntegrationManager::class, qualifier, parameters)
}
