package network

import account.LoadResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The connectivity of the default network, as NotificationManager2 reports it.
 */
interface TokenProvider {
    fun getStateFlow(): StateFlow<Any>
}

object NetworkUnavailableState

object NetworkLosingState

/**
 * A usable network: Wi-Fi or not, and whether metered streaming is allowed.
 */
data class SignedInAuthState(
    val usingWifi: Boolean,
    val allowMetered: Boolean,
)

enum class ConnectionQuality { Unknown, GoodConnection, SlowConnection, Failing }

/**
 * Told of every request, it reports the connection quality that their times show.
 */
interface NetworkRequestListener {
    val state: StateFlow<ConnectionQuality>

    fun onRequestStarted(timeMillis: Long, url: String)

    fun onRequestCompleted(url: String, timeMillis: Long, result: LoadResult?)
}

data class RequestRecord(
    val url: String,
    val startTime: Long,
    val endTime: Long?,
    val result: LoadResult?,
)
