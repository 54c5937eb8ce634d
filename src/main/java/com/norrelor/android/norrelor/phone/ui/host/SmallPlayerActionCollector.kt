/*
 * Listens to small player actions and opens the full player destination when the small player is
 * clicked; every other action type falls through and is ignored.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.navigation.findNavController
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.smallplayer.vm.SmallPlayerViewModel

class SmallPlayerActionCollector(private val activity: NewMainActivity) {
    suspend fun run() {
        activity.smallPlayerViewModel.smallPlayerAction.collect { action ->
            when (action) {
                is SmallPlayerViewModel.SmallPlayerAction.ClickAction -> {
                    // Navigates from whatever destination is current in the main nav host.
                    activity.findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.navigation_fullplayer)
                }
                else -> {
                    // Other actions are ignored
                }
            }
        }
    }
}
