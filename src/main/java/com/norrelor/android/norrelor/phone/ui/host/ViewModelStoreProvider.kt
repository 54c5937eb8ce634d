package com.norrelor.android.norrelor.phone.ui.host

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Resolves the [ViewModelStore] the host's `viewModel` delegate scopes the
 * [ViewModelMainActivity][com.norrelor.android.norrelor.phone.ui.host.vm.ViewModelMainActivity]
 * to — the activity's own store.
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Read on each call; it throws if asked before the activity is attached to its application.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
