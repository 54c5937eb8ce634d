package com.norrelor.android.norrelor.phone.ui.host

import androidx.navigation.findNavController

import com.norrelor.android.norrelor.R

/**
 * The `() -> Unit` toolbar action the host sets up to navigate to settings
 * via its nav controller.
 */
internal class SettingsNavigator(private val activity: NewMainActivity) : () -> Unit {
    /** Navigates the host to the settings destination via the activity nav controller. */
    override fun invoke() {
        // Takes an action id: navigate throws unless the current destination or graph defines it.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_navigation_to_settings)
    }
}
