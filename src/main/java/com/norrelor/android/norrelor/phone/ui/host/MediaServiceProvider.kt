/*
 * Works as a function object that resolves the MediaServiceInstanceProvider from the Koin scope of
 * the held component callbacks whenever it is invoked, rather than when it is constructed.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.content.ComponentCallbacks

import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the scoped [MediaServiceInstanceProvider] on demand.
 */
internal class MediaServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MediaServiceInstanceProvider {
    /**
     * The qualifier and parameter factory are forwarded as given, and either may be null.
     */
    override fun invoke(): MediaServiceInstanceProvider =
        callbacks.getKoinScope().get(MediaServiceInstanceProvider::class, qualifier, parameters)
}
