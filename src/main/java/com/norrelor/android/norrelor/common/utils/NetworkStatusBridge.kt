/*
 * Tracks whether the default network offers internet access and publishes the result as streams. A
 * callback registered at construction re-reads the active network's capabilities on every change
 * and passes the result to notify. notify updates the cached flag, the connected relay and, while
 * connected, the metered-or-not network type. Callers can read the cached flag directly or
 * subscribe to the streams.
 */
package com.norrelor.android.norrelor.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class NetworkStatusBridge(context: Context) {

    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val relayNetwork: Relay<NetworkType> = BehaviorRelay.createDefault(NetworkType.NONE)
    private val relay: Relay<Boolean> = BehaviorRelay.createDefault<Boolean>(true)
    private var isConnected = true

    /**
     * Emits the newest value at most once per second and then drops repeats, so quick flaps
     * collapse. The relay is seeded with true.
     */
    fun isConnected(): Observable<Boolean> = relay.throttleLast(1, TimeUnit.SECONDS).distinctUntilChanged()

    private fun checkInternet() {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Null capabilities, as when there is no active network, count as disconnected.
        isConnected = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onUnavailable() {
            checkInternet()
            notify(isConnected)
            super.onUnavailable()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            checkInternet()
            notify(isConnected)
        }

        override fun onAvailable(network: Network) {
            checkInternet()
            notify(isConnected)
        }

        override fun onLost(network: Network) {
            checkInternet()
            notify(isConnected)
        }

    }

    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallBack)
    }

    /**
     * skip(1) drops the NONE seed. Because notify only accepts a type while connected, losing the
     * network emits nothing here.
     */
    fun isNetworkChanged(): Observable<NetworkType> = relayNetwork.skip(1).distinctUntilChanged()

    fun isCurrentlyConnected(): Boolean {
        return isConnected
    }

    fun notify(isConnected: Boolean) {
        this.isConnected = isConnected
        relay.accept(isConnected)
        if (isConnected) relayNetwork.accept(if (connectivityManager.isActiveNetworkMetered) NetworkType.MOBILE else NetworkType.WIFE)
    }
}
