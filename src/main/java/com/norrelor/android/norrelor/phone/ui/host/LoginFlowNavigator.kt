package com.norrelor.android.norrelor.phone.ui.host

import androidx.navigation.findNavController

import com.norrelor.android.norrelor.R

/**
 * The `() -> Unit` toolbar action the host sets up to navigate to the
 * login flow via its nav controller.
 */
internal class LoginFlowNavigator(private val activity: NewMainActivity) : () -> Unit {
    /** Navigates the host to the login flow via the activity nav controller. */
    override fun invoke() {
        // Same target as LoginRequestCollector; keep both ids in step if the login destination
        // changes.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_login_flow)
    }
}
