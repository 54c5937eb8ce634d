/*
 * Casts the state to DisplayToast and shows its resId through MessagePresenter with the given
 * context and event channel; a state of any other type throws ClassCastException.
 */
package ui.screen

import android.content.Context
import app.flow.forward.EventChannel
import app.messages.MessagePresenter
import app.miniplayer.DisplayToast
import app.miniplayer.PlayerState2

internal suspend fun startPlayback(
    context: Context,
    state: PlayerState2,
    playerController: EventChannel,
) {
    val stationId = (state as DisplayToast).resId
    MessagePresenter.show(context, stationId, playerController)
}
