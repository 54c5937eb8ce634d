/*
 * Resolves a MetadataManager from the Koin scope of the held callbacks each time it is invoked,
 * using the stored qualifier and optional parameters.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.norrelor.common.MetadataManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [MetadataManager] on demand.
 */
internal class MetadataManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MetadataManager {
    /**
     * Construction does no lookup, so the scope is consulted only here.
     */
    override fun invoke(): MetadataManager =
        callbacks.getKoinScope().get(MetadataManager::class, qualifier, parameters)
}
