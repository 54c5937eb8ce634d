/*
 * Builds the navigation actions that leave the favorites screen. Each companion factory returns a
 * NavDirections for the navigation controller, and only the details action carries an argument.
 * The private constructor means callers use the factories and never create the outer class.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class FavoritesFragmentDirections private constructor() {
  /**
   * Carries the content type to the favorites details destination. As a data class, two instances
   * with the same content type compare equal.
   */
  private data class ActionNavigationFavoritesToNavigationFavoritesDetails(
    val contentType: String
  ) : NavDirections {
    /**
     * Builds a new Bundle on every read, under the same "contentType" key that
     * FavoritesDetailsFragmentArgs.fromBundle reads back.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("contentType", this.contentType)
      return result
    }

    override val actionId: Int = R.id.action_navigation_favorites_to_navigation_favorites_details
  }

  companion object {
    fun actionNavigationHomeToNavigationFullplayer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_fullplayer)

    fun actionNavigationFavoriteToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_favorite_to_navigation_podcast)

    fun actionNavigationFavoritesToNavigationFavoritesDetails(contentType: String): NavDirections =
        ActionNavigationFavoritesToNavigationFavoritesDetails(contentType)

    fun actionNavigationFavoritesToNavigationDetailsRadio(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_favorites_to_navigation_details_radio)

    /**
     * Delegates to the graph-wide settings action instead of defining one for this screen.
     */
    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
