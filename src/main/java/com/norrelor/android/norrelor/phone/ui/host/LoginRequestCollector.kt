package com.norrelor.android.norrelor.phone.ui.host

import androidx.navigation.findNavController

import com.norrelor.android.norrelor.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * The [FlowCollector] [LoginRequestObserver] hands to the HuaweiWatch login-request flow. On emit
 * it navigates to the login flow via [NewMainActivity]'s nav controller.
 */
internal class LoginRequestCollector(
    private val activity: NewMainActivity,
) : FlowCollector<Unit> {
    /** Navigates the host to the login flow each time the watch asks for a login. */
    override suspend fun emit(value: Unit) {
        // The emitted Unit carries nothing; every emission navigates. The lookup throws unless the
        // activity's nav host view exists.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_login_flow)
    }
}
