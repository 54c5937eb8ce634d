/*
 * Builds IpAddressProviderImpl and returns it as the IpAddressProvider interface, so consumers
 * never depend on the implementation class.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.tools.ipprovider.IpAddressProvider
import com.norrelor.android.tools.ipprovider.IpAddressProviderImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IpAddressProviderDefinition : Function2<Scope, ParametersHolder, IpAddressProvider> {
    /**
     * The single dependency is looked up by the constructor parameter's type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IpAddressProvider =
        IpAddressProviderImpl(scope.get())
}
