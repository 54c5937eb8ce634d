/*
 * Builds the NavDirections for each navigation action that starts from the discover-details
 * screen. Most actions carry no arguments and wrap an action id in ActionOnlyNavDirections.
 * actionNavDetailsSelf puts catalogPath in the Bundle under the key that
 * DiscoverDetailsFragmentArgs.fromBundle reads, so the details screen can open itself for another
 * catalog. The settings action is delegated to MobileNavigationDirections.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class DiscoverDetailsFragmentDirections private constructor() {
    companion object {
        fun actionNavigationHomeToNavigationFullplayer(): NavDirections
                = ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

        fun actionNavigationDiscoverDetailsToNavigationPodcast(): NavDirections
                = ActionOnlyNavDirections(R.id.action_navigation_discover_details_to_navigation_podcast)

        /**
         * Reopens this same destination with a new catalogPath.
         */
        fun actionNavDetailsSelf(catalogPath: String): NavDirections = ActionNavDetailsSelf(catalogPath)

          fun actionNavigationDiscoverDetailsToNavigationDetailsRadio(): NavDirections
                = ActionOnlyNavDirections(R.id.action_navigation_discover_details_to_navigation_details_radio)

        fun actionNavigationToSettings(): NavDirections = MobileNavigationDirections.actionNavigationToSettings()
    }

    private data class ActionNavDetailsSelf(
        val catalogPath: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_details_self

        /**
         * Builds a fresh Bundle on every read, so callers cannot change the stored argument
         * through it.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("catalogPath", this.catalogPath)
                return result
            }
    }
}
