/*
 * Lists the navigation actions that leave the favorites details screen. None of them carries
 * arguments, so each factory wraps only an action id, and the settings action reuses the
 * graph-wide one from MobileNavigationDirections.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class FavoritesDetailsFragmentDirections private constructor() {
  companion object {
    fun actionNavigationFavoritesDetailsToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_favorites_details_to_navigation_podcast)

    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

    fun actionNavigationFavoritesDetailsToNavigationDetailsRadio(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_favorites_details_to_navigation_details_radio)

    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
