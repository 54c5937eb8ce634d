/*
 * Builds a Koin ViewModelProvider.Factory for SmallPlayerViewModel on demand. Each invoke first
 * calls the owner lambda, then passes the view model class, qualifier and parameter lambda to the
 * scope's pickFactory, together with the owner's store and saved-state registry. Nothing is
 * cached, so every call reads the owner again and returns a fresh factory.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.lifecycle.ViewModelProvider
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SmallPlayerViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val viewModelOwner = owner()
        return scope.pickFactory(
            ViewModelParameter(
                SmallPlayerViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelOwner.storeOwner,
                viewModelOwner.stateRegistry
            )
        )
    }
}
