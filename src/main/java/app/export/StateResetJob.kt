/*
 * Waits three seconds, then sets the owner's export state back to ExportIdle.
 */
package app.export

import app.state.ExportIdle
import kotlinx.coroutines.delay

class StateResetJob(private val owner: ExportRepository) {
    suspend fun run() {
        delay(3000)
        owner.state.value = ExportIdle
    }
}
