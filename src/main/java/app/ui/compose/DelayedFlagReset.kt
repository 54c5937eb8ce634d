package app.ui.compose

import Z.Z_2
import kotlinx.coroutines.delay

/** Waits 100 ms, then clears [flag]. */
suspend fun DelayedFlagReset(flag: Z_2<Any?>) {
    // If the coroutine is cancelled during the delay, the flag is left unchanged.
    delay(100)

    flag.value = false
}
