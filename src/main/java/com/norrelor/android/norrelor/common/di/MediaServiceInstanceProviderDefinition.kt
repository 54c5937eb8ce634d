/*
 * Creates MediaServiceInstanceProvider with no dependencies; neither the scope nor the parameters
 * are read.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediaServiceInstanceProviderDefinition :
    Function2<Scope, ParametersHolder, MediaServiceInstanceProvider> {
    /**
     * Each invocation constructs a new instance, so how many exist depends on how this definition
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaServiceInstanceProvider =
        MediaServiceInstanceProvider()
}
