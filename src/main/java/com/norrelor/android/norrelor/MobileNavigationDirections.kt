/*
 * Supplies the navigation action to the settings destination as NavDirections that carry no
 * arguments.
 */
package com.norrelor.android.norrelor

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
  companion object {
    public fun actionNavigationToSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_to_settings)
  }
}
