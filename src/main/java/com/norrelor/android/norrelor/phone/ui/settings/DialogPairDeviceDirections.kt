/*
 * Gives the navigation actions reachable from the pairing dialog; its only action reuses the
 * global route to settings.
 */
package com.norrelor.android.norrelor.phone.ui.settings

import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections

class DialogPairDeviceDirections private constructor() {
  public companion object {
    public fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
