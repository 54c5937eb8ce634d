package app.preroll

import kotlinx.coroutines.delay

object PrerollWarmupTask {
    suspend fun run() {
        // Never returns: keeps suspending in 50 ms steps until cancelled.
        while (true) {
            // delay is the cancellation point; only cancelling the caller ends this loop.
            delay(50)
        }
    }
}
