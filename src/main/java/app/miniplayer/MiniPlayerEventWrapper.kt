/*
 * Wraps a UiEvent as a MiniPlayerEvent for handleMiniPlayerEvent to dispatch.
 */
package app.miniplayer

import app.ui4.UiEvent

internal data class MiniPlayerEventWrapper(val event: UiEvent) : MiniPlayerEvent {
    override fun toString(): String = "MiniPlayerEvent(event=$event)"
}
