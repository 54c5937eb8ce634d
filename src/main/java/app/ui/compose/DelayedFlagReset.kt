package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits 100 ms, then clears [flag]. */
suspend fun DelayedFlagReset(flag: MutableState<Any?>) {
    // If the coroutine is cancelled during the delay, the flag is left unchanged.
    delay(100)

    flag.value = false
}
