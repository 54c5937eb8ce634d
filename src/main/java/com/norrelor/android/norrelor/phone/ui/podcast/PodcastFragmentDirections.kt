/*
 * Provides the podcast screen's navigation actions: settings is delegated to the shared
 * MobileNavigationDirections, while the full player is built straight from its action id with no
 * arguments.
 */
package com.norrelor.android.norrelor.phone.ui.podcast

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class PodcastFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()

    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)
  }
}
