/*
 * Gives the settings screen's navigation actions: the shared global settings route, plus its own
 * route to the export-to-playlist screen.
 */
package com.norrelor.android.norrelor.phone.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class SettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()

    public
        /**
         * ActionOnlyNavDirections carries just the action id, so this route passes no arguments.
         */
        fun actionNavigationSettingsToExportToPlaylistFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_settings_to_exportToPlaylistFragment)
  }
}
