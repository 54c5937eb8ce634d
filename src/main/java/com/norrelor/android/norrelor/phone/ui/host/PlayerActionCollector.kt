/*
 * Turns player actions from the small player view model into host-level reactions. Login goes to
 * the login flow, premium goes to the login flow with a screen target, integration opens the
 * playlist export destination, and a message shows a long toast; any other action is ignored.
 */
package com.norrelor.android.norrelor.phone.ui.host

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.discover.GO_SCREEN
import com.norrelor.android.norrelor.phone.ui.player.PlayerAction

class PlayerActionCollector(private val activity: NewMainActivity) {
    suspend fun run() {
        activity.smallPlayerViewModel.playerAction.collect { action ->
            when (action) {
                is PlayerAction.LoginRequired -> {
                    activity.findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.navigation_login_flow)
                }
                is PlayerAction.PremiumRequired -> {
                    // GO_SCREEN passes the premium explore fragment id as an argument to the same
                    // login flow destination used for plain login.
                    val bundle = bundleOf(
                        GO_SCREEN to R.id.explorePremiumFragment
                    )
                    activity.findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.navigation_login_flow, bundle)
                }
                is PlayerAction.IntegrationRequired -> {
                    activity.findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.navigation_export_to_playlist)
                }
                is PlayerAction.DisplayMessage -> {
                    Toast.makeText(activity, action.message, Toast.LENGTH_LONG).show()
                }
                // Info and More come from the full player, which handles them itself.
                else -> Unit
            }
        }
    }
}
