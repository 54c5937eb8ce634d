package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import app.ui.Requester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PollingLoop(
    private val stopped: MutableState<Boolean>,
    private val target: Requester,
    private val exhausted: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh start finishes at once without polling.
    }

    /**
     * Continues polling from attempt [from]: each round requests [requester] and waits 50 ms,
     * marks [exhausted] once [attempts] rounds are used, stops early when [stopFlag] is set
     * and otherwise waits for the next frame.
     */
    private suspend fun continuePolling(
        stopFlag: MutableState<Boolean>,
        requester: Requester,
        attempts: Int,
        from: Int
    ) {
        var attempt = from
        while (true) {
            // A failed request is swallowed and still counts as a round.
            runCatching { Requester.request(requester) }
            delay(50L)
            attempt += 1
            // The attempt is counted before this check. With from = 0 and attempts = 3, exactly
            // three requests are made.
            if (attempt >= attempts) {
                exhausted.value = true
                return
            }
            // The exhausted check runs first, so the last round is marked even when stopped.
            if (stopFlag.value) {
                return
            }
            withFrameNanos { }
        }
    }
}
