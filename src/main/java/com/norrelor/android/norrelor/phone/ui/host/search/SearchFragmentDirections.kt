/*
 * Offers the navigation actions reachable from the search screen, each wrapping a fixed action id
 * in an argument-free NavDirections, while the settings action is delegated to the graph-wide
 * MobileNavigationDirections. The private constructor leaves only the stateless companion
 * functions, and each call returns a new directions object.
 */
package com.norrelor.android.norrelor.phone.ui.host.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class SearchFragmentDirections private constructor() {
  companion object {
    fun actionNavigationSearchToNavigationPodcast(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_search_to_navigation_podcast)

    fun actionNavigationHomeToNavigationFullplayer(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

    fun actionNavigationSearchToNavigationDetailsRadio(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_search_to_navigation_details_radio)

    fun actionNavigationToSettings(): NavDirections = MobileNavigationDirections.actionNavigationToSettings()
  }
}
