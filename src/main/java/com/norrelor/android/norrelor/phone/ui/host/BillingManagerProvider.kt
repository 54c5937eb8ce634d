/*
 * Acts as a zero-argument function that looks up a BillingManager in the Koin scope of the held
 * callbacks, using the stored qualifier and parameters.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.norrelor.phone.billing.BillingManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [BillingManager] on demand.
 */
internal class BillingManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BillingManager {
    /**
     * The lookup runs on every call and never at construction.
     */
    override fun invoke(): BillingManager =
        callbacks.getKoinScope().get(BillingManager::class, qualifier, parameters)
}
