/*
 * Navigation directions from the home destination. Each factory wraps an action id in
 * ActionOnlyNavDirections, which carries no arguments. Callers that must pass arguments, such as
 * the podcast item or tab number HomeFragment sends, navigate by id with a bundle instead.
 * @CheckResult flags calls whose returned directions are discarded.
 */
package com.norrelor.android.norrelor.phone.ui.home

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class HomeFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

        @CheckResult
        fun actionNavigationHomeToNavigationPodcast(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_podcast)

        @CheckResult
        fun actionNavigationHomeToMobileNavigationLoginFlow(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_mobile_navigation_login_flow)

        @CheckResult
        fun actionNavigationHomeToNavigationDiscover(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_discover)

        @CheckResult
        fun actionNavigationHomeToNavigationDetailsRadio(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_details_radio)

        /**
         * Delegates to the graph-wide settings action rather than a home-specific id.
         */
        @CheckResult
        fun actionNavigationToSettings(): NavDirections =
            MobileNavigationDirections.actionNavigationToSettings()
    }
}
