package app.theme

import app.input.KeyInput

/**
 * Never consumes a key event.
 */
class EventRejector : (KeyInput) -> Boolean {
    override fun invoke(event: KeyInput): Boolean {
        // Returning false leaves every event to other handlers.
        return false
    }
}
