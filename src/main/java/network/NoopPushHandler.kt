/*
 * Ignores all request events. Its state flow starts at a good connection, and nothing in this
 * class changes it.
 */
package network

import kotlinx.coroutines.flow.MutableStateFlow
import account.LoadResult

class NoopPushHandler : NetworkRequestListener {

    override val state = MutableStateFlow(ConnectionQuality.GoodConnection)

    override fun onRequestStarted(timeMillis: Long, url: String) {
        // do nothing
    }

    override fun onRequestCompleted(
        url: String,
        timeMillis: Long,
        result: LoadResult?
    ) {
        // do nothing
    }
}
