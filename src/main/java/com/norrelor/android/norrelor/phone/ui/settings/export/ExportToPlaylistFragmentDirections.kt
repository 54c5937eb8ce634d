/*
 * Holds navigation from the export screen; its only entry reuses the app-wide settings action from
 * MobileNavigationDirections.
 */
package com.norrelor.android.norrelor.phone.ui.settings.export

import androidx.navigation.NavDirections

import com.norrelor.android.norrelor.MobileNavigationDirections

class ExportToPlaylistFragmentDirections private constructor() {
  companion object {
    fun actionNavigationToSettings(): NavDirections = MobileNavigationDirections.actionNavigationToSettings()
  }
}
