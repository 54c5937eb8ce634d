/*
 * Sends ShowUnavailableEvent with the automotive string on automotive devices, and
 * ShowAvailableEvent on any other device, through the suspending eventFlow.send.
 */
package app.ui3

import com.norrelor.android.resources.R
import app.navigation2.ShowAvailableEvent
import app.navigation2.ShowUnavailableEvent

internal suspend fun MediaSessionViewModel.notifyUnavailable() {
    if (deviceInfo.isAutomotive()) {
        eventFlow.send(ShowUnavailableEvent(R.string.automotive_unavailable))
    } else {
        eventFlow.send(ShowAvailableEvent)
    }
}
