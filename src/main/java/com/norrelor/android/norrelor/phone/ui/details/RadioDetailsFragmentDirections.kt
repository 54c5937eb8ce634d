/*
 * Navigation actions from the radio details screen: settings is delegated to the graph-wide
 * action, and the full player is an action with no arguments.
 */
package com.norrelor.android.norrelor.phone.ui.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class RadioDetailsFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()

    /**
     * Uses the home-to-fullplayer action id, so the navigation graph must define that action for
     * the current destination.
     */
    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)
  }
}
