/*
 * Returns the activity's own ViewModelStore each time it is invoked, so view models share the
 * activity's lifetime.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
