package network

import io.ktor.client.network.sockets.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLog
import account.LoadResult
import account.NetworkFailure

/**
 * Listens to network requests being started and completed and records the time they take.
 *
 * The goal is for the subscribers to know whether the network is slow or requests fail.
 * The state stays unchanged until a completed request allows to tell the connection quality.
 */
class PushHandler : NetworkRequestListener {

    /**
     * Keyed by URL, so a second start for the same URL replaces the earlier record.
     */
    private val pendingRequests = HashMap<String, RequestRecord>()

    /**
     * Starts as Unknown and changes only when a completed request yields a known quality.
     */
    private val connectionState = MutableStateFlow(ConnectionQuality.Unknown)
    override val state = connectionState.asStateFlow()

    override fun onRequestStarted(timeMillis: Long, url: String) {
        val logger = AppLog.logger
        logger.tag("Shared")
        logger.log("New request registered: $url")
        pendingRequests[url] = RequestRecord(url, timeMillis, endTime = null, result = null)
    }

    override fun onRequestCompleted(url: String, timeMillis: Long, result: LoadResult?) {
        val logger = AppLog.logger
        logger.tag("Shared")
        logger.log("Request completed: $url")

        // Record the end time and result of the request
        val pendingRequest = pendingRequests[url] ?: return
        pendingRequests[url] = RequestRecord(pendingRequest.url, pendingRequest.startTime, timeMillis, result)

        val requests = pendingRequests.map { (_, req) ->
            req
        }.ifEmpty { null }

        if (requests != null) {
            // Completed records are removed at the end of each call, so the only finished record
            // here is the request just completed.
            val state = requests.sortedByDescending { it.endTime }.firstOrNull { it.endTime != null }?.run {
                val error = this.result as? NetworkFailure

                // Timeouts and unreachable hosts mark the connection failing, whatever the
                // duration.
                if (error?.exception is SocketTimeoutException || error?.exception is UnknownHostException) {
                    // Timed out or host not reachable
                    ConnectionQuality.Failing
                } else if (endTime != null) {
                    // Slow connection if request takes more than 5 seconds
                    if (endTime - startTime > 5 * 1000) {
                        // Example: start 1000, end 7000 gives 6000 ms, over the 5000 ms limit.
                        ConnectionQuality.SlowConnection
                    } else {
                        ConnectionQuality.GoodConnection
                    }
                } else {
                    ConnectionQuality.Unknown
                }
            } ?: ConnectionQuality.Unknown

            // Unknown never overwrites a known state, so the last known quality is kept.
            if (state != ConnectionQuality.Unknown) {
                val stateLogger = AppLog.logger
                stateLogger.tag("Shared")
                stateLogger.log("Network state: $state")
                connectionState.value = state
            }
        }

        // Unregister request
        pendingRequests.remove(url)
    }
}
