/*
 * Exposes the shared navigation action to settings by delegating to MobileNavigationDirections;
 * the private constructor prevents instances.
 */
package com.norrelor.android.norrelor.phone.ui.home.alarm

import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.MobileNavigationDirections

class AlarmTimeFragmentDialogDirections private constructor() {
  companion object {
    public fun actionNavigationToSettings(): NavDirections =
        MobileNavigationDirections.actionNavigationToSettings()
  }
}
