/*
 * Supplies a HuaweiWatchManager on each invocation by resolving it from the Koin scope tied to the
 * held callbacks, passing the stored qualifier and parameter factory.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.norrelor.common.watch.HuaweiWatchManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [HuaweiWatchManager] on demand.
 */
internal class HuaweiWatchManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiWatchManager {
    /**
     * When a parameter factory is present, it is handed to Koin without being evaluated here.
     */
    override fun invoke(): HuaweiWatchManager =
        callbacks.getKoinScope().get(HuaweiWatchManager::class, qualifier, parameters)
}
