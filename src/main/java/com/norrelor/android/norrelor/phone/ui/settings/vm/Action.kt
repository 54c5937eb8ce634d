/*
 * Closed set of settings actions; only RevokeExportToPlaylist carries data, a no-argument
 * callback.
 */
package com.norrelor.android.norrelor.phone.ui.settings.vm

sealed class Action {

    object ExplorePremium : Action()
    object ExportToPlaylist : Action()
    data class RevokeExportToPlaylist(val action: () -> Unit) : Action()

}
