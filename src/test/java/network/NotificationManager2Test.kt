/*
 * Creates NotificationManager2 on a Robolectric device and finds the network callback it registers
 * with the shadow ConnectivityManager. The test feeds that callback capability changes, a losing
 * signal and a loss, and checks the state flow after each step. A Wi-Fi network with both INTERNET
 * and VALIDATED becomes a SignedInAuthState. INTERNET alone, and a lost network, both become
 * NetworkUnavailableState.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import config.AppConfig
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class NotificationManager2Test {
    /**
     * Polls the state every 20 ms for up to 5 s, then asserts, so a state that never arrives fails
     * showing the last value seen.
     */
    private fun awaitState(manager: NotificationManager2, expected: Any) {
        val end = System.currentTimeMillis() + 5000
        while (manager.getStateFlow().value != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(expected, manager.getStateFlow().value)
    }

    @Test
    fun defaultNetworkChangesBecomeStates() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Snapshot of callbacks already registered, so the set difference later is only the
        // manager's own callback.
        val others = connectivity.networkCallbacks.toSet()
        val manager = NotificationManager2(context, AppConfig(AppConfig.Platform.Phone, allowMetered = true), GlobalScope)
        val end = System.currentTimeMillis() + 5000
        // Registration may happen later on GlobalScope, so this waits up to 5 s for the callback
        // count to grow.
        while (connectivity.networkCallbacks.size == others.size && System.currentTimeMillis() < end) Thread.sleep(20)
        // single() fails the test if the manager registered no callback or more than one.
        val callback = (connectivity.networkCallbacks - others).single()
        val network = ShadowNetwork.newInstance(1)

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        callback.onCapabilitiesChanged(network, wifi)
        // allowMetered in the expected state mirrors the AppConfig flag passed to the manager.
        awaitState(manager, SignedInAuthState(usingWifi = true, allowMetered = true))

        // internet without validation is not usable
        val unvalidated = ShadowNetworkCapabilities.newInstance()
        shadowOf(unvalidated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callback.onCapabilitiesChanged(network, unvalidated)
        awaitState(manager, NetworkUnavailableState)

        // A losing signal with 1000 ms to go gives NetworkLosingState before the loss itself.
        callback.onLosing(network, 1000)
        awaitState(manager, NetworkLosingState)
        callback.onLost(network)
        awaitState(manager, NetworkUnavailableState)
    }
}
