/*
 * Turns player events into named events for a NorviNia controller. sendPlayerEvent narrows the
 * product to NorviNia, and the private helper maps the enum constant to a fixed event string
 * before passing both to the controller.
 */
package com.norrelor.android.report.player

import com.belmelio.www.jpillow.model.NorviNia
import com.belmelio.www.jpillow.model.Product
import com.norrelor.android.library.norvinia.NorviNiaController

class PlayerEventControllerImpl(val norviNiaController: NorviNiaController) :
    PlayerEventController {

    private fun sendNorviNiaEvent(norviNia: NorviNia, event: PlayerEvent) {
        // The when is an expression with no else branch, so a new PlayerEvent constant will not
        // compile until it is given a name here.
        val eventName = when (event) {
            PlayerEvent.NEXT_BUTTON -> "Skip"
            PlayerEvent.PREVIOUS_BUTTON -> "Back"
            PlayerEvent.PLAY_BUTTON -> "Play"
            PlayerEvent.PAUSE_BUTTON -> "Pause"
            PlayerEvent.END_OF_PLAY -> "EndOfPlay"
            PlayerEvent.SEEK_15_BUTTON -> "15secskip"
            PlayerEvent.BACK_15_BUTTON -> "15secback"
            PlayerEvent.KEEP_LISTING_BUTTON -> "KeepListening"
            PlayerEvent.FORWARD -> "Forward"
            PlayerEvent.REWIND -> "Rewind"
            PlayerEvent.PLAYING -> "Playing"
        }
        norviNiaController.sendEvent(norviNia, eventName)
    }

    /**
     * Only NorviNia products are reported; a null product or any other product type sends
     * nothing.
     */
    override fun sendPlayerEvent(product: Product?, playerEvent: PlayerEvent) {
        (product as? NorviNia)?.let { sendNorviNiaEvent(it, playerEvent) }
    }
}
