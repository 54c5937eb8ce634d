/*
 * Feeds PushHandler request start and end times, with optional failures, and checks the connection
 * quality it reports after each request.
 */
package network

import account.NetworkFailure
import io.ktor.client.network.sockets.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class PushHandlerTest {
    @Test
    fun qualityFollowsRequestTimesAndFailures() {
        val handler = PushHandler()
        handler.onRequestStarted(1000, "a")
        // The request took 6000 ms, so the handler reports it as slow.
        handler.onRequestCompleted("a", 7000, null)
        assertEquals(ConnectionQuality.SlowConnection, handler.state.value)

        handler.onRequestStarted(1000, "b")
        // A plain IOException after 1000 ms still counts as good.
        handler.onRequestCompleted("b", 2000, NetworkFailure(IOException()))
        assertEquals(ConnectionQuality.GoodConnection, handler.state.value)

        handler.onRequestStarted(1000, "c")
        // A socket timeout makes the connection Failing even though the request took only 100 ms.
        handler.onRequestCompleted("c", 1100, NetworkFailure(SocketTimeoutException("timeout", null)))
        assertEquals(ConnectionQuality.Failing, handler.state.value)

        // a request that was never started leaves the state as it is
        handler.onRequestCompleted("d", 9000, null)
        assertEquals(ConnectionQuality.Failing, handler.state.value)
    }
}
