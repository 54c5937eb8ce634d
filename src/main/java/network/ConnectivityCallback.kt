/*
 * Turns Android network callbacks into state objects sent through a producer scope's channel. A
 * capability change yields a signed-in state when the network both has internet and is validated,
 * and an unavailable state otherwise. Losing, lost and unavailable events each send their own
 * state. Every send runs in a coroutine launched on the producer scope, so callbacks return
 * without waiting for the channel.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import logging.AppLog
import config.AppConfig

class ConnectivityCallback(
    private val producerScope: ProducerScope<Any>,
    private val settings: AppConfig,
) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        val hasInternet = networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValidated = networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val isWifi = networkCapabilities
            .hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

        val logger = AppLog.logger
        logger.tag("ConnectivityRepository")
        logger.log("onCapabilitiesChanged, has internet: $hasInternet, net validated: $isValidated")
        logger.tag("ConnectivityRepository")
        logger.log("onCapabilitiesChanged, $networkCapabilities")

        // Both capabilities are required, so a network that reports internet but is not yet
        // validated still counts as unavailable. The Wi-Fi flag and the allowMetered setting are
        // read at this moment and travel with the state.
        if (hasInternet && isValidated) {
            // send suspends, so it is launched as a coroutine rather than called directly from the
            // callback.
            producerScope.launch {
                producerScope.send(SignedInAuthState(usingWifi = isWifi, allowMetered = settings.allowMetered))
            }
        } else {
            producerScope.launch {
                producerScope.send(NetworkUnavailableState)
            }
        }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        val logger = AppLog.logger
        logger.tag("ConnectivityRepository")
        logger.log("onLosing")
        // Reports a network that is about to drop, as distinct from one already gone.
        producerScope.launch {
            producerScope.send(NetworkLosingState)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        val logger = AppLog.logger
        logger.tag("ConnectivityRepository")
        logger.log("onLost")
        producerScope.launch {
            producerScope.send(NetworkUnavailableState)
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        val logger = AppLog.logger
        logger.tag("ConnectivityRepository")
        logger.log("onUnavailable")
        producerScope.launch {
            producerScope.send(NetworkUnavailableState)
        }
    }
}
