/*
 * Builds the ViewModelProvider.Factory for ViewModelMainActivity when invoked. It first obtains
 * the owner, then asks the held Koin scope to pick a factory from a ViewModelParameter that
 * bundles the class, qualifier, parameters, store owner and saved-state registry.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.lifecycle.ViewModelProvider

import com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the `ViewModelProvider.Factory` for the host's `viewModel` delegate — the factory Koin
 * picks for [ViewModelMainActivity][com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity]
 * against the owner's store and saved-state registry.
 */
internal class ViewModelFactoryProvider(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner function runs on every call, so the store owner and registry come from the
        // owner as it is at invoke time.
        val vmOwner = owner()
        return scope.pickFactory(
            ViewModelParameter(
                ViewModelMainActivity::class,
                qualifier,
                null,
                parameters,
                vmOwner.storeOwner,
                vmOwner.stateRegistry,
            ),
        )
    }
}
