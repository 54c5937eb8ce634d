/*
 * Builds the NavDirections objects that the Discover screens hand to the navigation controller.
 * Most actions carry no arguments and become ActionOnlyNavDirections for a fixed action id. The
 * discover-details action wraps its catalog path in a private data class that exposes it as a
 * Bundle argument, and the settings action is taken from MobileNavigationDirections. The private
 * constructor leaves the companion's factory functions as the only way in.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class DiscoverFragmentCommonDirections private constructor() {
  /**
   * Being a data class, two instances with the same catalogPath compare equal.
   */
  private data class ActionNavigationDiscoverToNavigationDiscoverDetails(
    val catalogPath: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_navigation_discover_to_navigation_discover_details

    /**
     * Built anew on every read; the destination must read the value under the same "catalogPath"
     * key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("catalogPath", this.catalogPath)
        return result
      }
  }

  companion object {
    fun actionNavigationDiscoverToNavigationSmallplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_discover_to_navigation_smallplayer)

    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

    fun actionNavigationHomeToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_podcast)

    fun actionNavigationDiscoverToNavigationDiscoverDetails(catalogPath: String): NavDirections =
        ActionNavigationDiscoverToNavigationDiscoverDetails(catalogPath)

    fun actionNavigationDiscoverToNavigationDetailsRadio(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_discover_to_navigation_details_radio)

    fun actionNavigationDiscoverToExplorePremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_discover_to_explorePremiumFragment)

    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
