/*
 * Builds the Koin view-model factory for DiscoverViewModel on demand, combining a lazily supplied
 * owner, an optional qualifier, optional parameters and a Koin scope. Nothing is resolved at
 * construction; each invoke asks for the owner again and passes its store and state registry to
 * Koin.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import androidx.lifecycle.ViewModelProvider
import com.norrelor.android.norrelor.phone.ui.discover.vm.DiscoverViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DiscoverViewModelFactoryProvider(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelOwner = owner()
        // The owner's store and state registry decide where the view model is kept. The third
        // argument is always null here; parameters stays an unevaluated supplier.
        return scope.pickFactory(
            ViewModelParameter(
                DiscoverViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelOwner.storeOwner,
                viewModelOwner.stateRegistry,
            ),
        )
    }
}
