/*
 * Builds the NavDirections for the moves the offline podcast screen can make. Every action returns
 * a direction that carries no arguments, and the settings action is delegated to the shared
 * MobileNavigationDirections.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

/**
 * The private constructor means the directions are reached only through the companion functions.
 */
class OfflinePodcastFragmentDirections private constructor() {
  companion object {
    fun actionNavigationOfflineToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_offline_to_navigation_podcast)

    fun actionNavigationOfflineToNavigationDiscover(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_offline_to_navigation_discover)

    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

    fun actionNavigationCategoryToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_category_to_navigation_podcast)

    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
