/*
 * Supplies Koin's ViewModelOwner for the given activity on demand, passing the activity as its
 * saved-state registry owner when the cast succeeds.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
}
