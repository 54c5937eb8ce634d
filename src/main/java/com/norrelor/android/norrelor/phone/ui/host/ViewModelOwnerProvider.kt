package com.norrelor.android.norrelor.phone.ui.host

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Resolves the [ViewModelOwner] the host's `viewModel` delegate pins the
 * [ViewModelMainActivity][com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity]
 * to — the activity itself.
 */
internal class ViewModelOwnerProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelOwner {
    /**
     * The as? cast gives null when the activity is no SavedStateRegistryOwner; the owner then has
     * no state registry.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
}
