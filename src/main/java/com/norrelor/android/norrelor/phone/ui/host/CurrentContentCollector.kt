/*
 * Watches the current content flow and, each time it emits non-null content, asks the activity to
 * show the player for whichever navigation destination is current.
 */
package com.norrelor.android.norrelor.phone.ui.host

import androidx.navigation.findNavController
import com.norrelor.android.norrelor.R

class CurrentContentCollector(private val activity: NewMainActivity) {
    suspend fun run() {
        activity.metadataManager.currentContent.collect { content ->
            if (content != null) {
                // With no current destination, nothing is shown for that emission.
                activity.findNavController(R.id.nav_host_fragment).currentDestination?.id?.let {
                    activity.displayPlayerIfApplicable(
                        it
                    )
                }
            }
        }
    }
}
