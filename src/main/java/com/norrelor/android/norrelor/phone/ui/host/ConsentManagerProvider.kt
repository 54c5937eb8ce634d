/*
 * Supplies a ConsentManager when invoked by resolving it from the Koin scope of the held
 * callbacks, with the given qualifier and optional parameter factory.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.ads.consent.ConsentManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [ConsentManager] on demand.
 */
internal class ConsentManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ConsentManager {
    /**
     * Nothing is resolved until this is called, and a null qualifier means the unqualified
     * definition is used.
     */
    override fun invoke(): ConsentManager =
        callbacks.getKoinScope().get(ConsentManager::class, qualifier, parameters)
}
