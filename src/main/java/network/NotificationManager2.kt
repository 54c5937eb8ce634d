package network

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import config.AppConfig

class NotificationManager2(
    context: Context, settings: AppConfig, externalScope: GlobalScope,
) : TokenProvider {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Registers the callback as the default-network listener while the flow is collected and
     * unregisters it when collection closes. Debounce keeps a state only if it lasts 300 ms, so
     * quick flaps collapse to the last one. Eagerly starts collecting at construction, and the
     * flow reads unavailable until the first report arrives.
     */
    private val stateFlow = callbackFlow<Any> {
        val callback = ConnectivityCallback(this, settings)

        connectivityManager.registerDefaultNetworkCallback(callback)

        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.debounce(300L).stateIn(externalScope, SharingStarted.Eagerly, NetworkUnavailableState)

    override fun getStateFlow() = stateFlow
}
