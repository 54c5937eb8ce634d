/*
 * Navigation targets from the more-functions sheet: only settings, through the graph-wide action.
 */
package com.norrelor.android.norrelor.phone.ui.home.fullplayer

import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections

class MoreFunctionDialogDirections private constructor() {
  companion object {
    fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
