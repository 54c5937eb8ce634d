/*
 * Builds navigation targets for the full player screen. Each method wraps a fixed action id in a
 * NavDirections with no arguments, ready for NavController.navigate.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections
import com.norrelor.android.norrelor.R

class FullPlayerFragmentDirections private constructor() {
  companion object {
    fun actionNavigationFullplayerToExplorePremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_fullplayer_to_explorePremiumFragment)

    fun actionNavigationFullplayerToNavigationPodcast(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_fullplayer_to_navigation_podcast)

    fun actionNavigationFullplayerToNavigationDetailsRadio(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_fullplayer_to_navigation_details_radio)

    /**
     * Delegates to the graph-wide action shared with MoreFunctionDialogDirections, so both screens
     * reach settings through the same action.
     */
    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
