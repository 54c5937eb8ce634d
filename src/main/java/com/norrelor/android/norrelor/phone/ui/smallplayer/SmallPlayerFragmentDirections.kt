/*
 * Builds the navigation actions that leave the small player: the full player and podcast routes
 * carry no arguments, while the settings route is taken from MobileNavigationDirections.
 */
package com.norrelor.android.norrelor.phone.ui.smallplayer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class SmallPlayerFragmentDirections private constructor() {
    companion object {
        fun actionNavigationSmallplayerToNavigationFullplayer(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_smallplayer_to_navigation_fullplayer)

        fun actionNavigationSmallplayerToNavigationPodcast(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_smallplayer_to_navigation_podcast)

        fun actionNavigationToSettings(): NavDirections =
            MobileNavigationDirections.actionNavigationToSettings()
    }
}
