/*
 * Binds an activity to NorrelorService through MediaBrowserCompat and publishes the connection
 * status as a StateFlow. The browser reports connect, fail and suspend events to the callback
 * object, and each event sets one state. Callers call connect() first and wait for Connected
 * before asking buildMediaController for a controller. Until then it returns null.
 */
package com.norrelor.android.norrelor.common.media.client

import android.app.Activity
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

import com.norrelor.android.norrelor.common.media.NorrelorService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class MediaBrowserClient(
    activity: Activity
) : MediaBrowserCompat.ConnectionCallback() {

    /**
     * Suspended means a connection that was made has since dropped. Disconnected covers both the
     * start and a failed connect.
     */
    enum class ConnectionState { Disconnected, Suspended, Connected }

    /**
     * Starts as Disconnected. Only the three callbacks below ever write it.
     */
    private val _connectionState =
        MutableStateFlow(ConnectionState.Disconnected)
    /**
     * Read-only view, so collectors can observe the state but can't set it.
     */
    val connectionState = _connectionState as StateFlow<ConnectionState>

    /**
     * Passed to the MediaBrowserCompat below, so each browser event maps to exactly one state.
     */
    private val mediaBrowserCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Timber.d("MediaBrowser connected")
            _connectionState.value =
                ConnectionState.Connected
        }

        // A failed connect returns to Disconnected, which makes buildMediaController return null.
        override fun onConnectionFailed() {
            Timber.d("MediaBrowser failed")
            _connectionState.value =
                ConnectionState.Disconnected
        }

        override fun onConnectionSuspended() {
            Timber.d("MediaBrowser suspended")
            _connectionState.value =
                ConnectionState.Suspended
        }
    }

    /**
     * Binds to NorrelorService in this app, with no root hints.
     */
    private val mediaBrowser = MediaBrowserCompat(
            activity,
            ComponentName(activity, NorrelorService::class.java),
            mediaBrowserCallback, null)

    fun connect() = mediaBrowser.connect()

    fun disconnect() = mediaBrowser.disconnect()

    /**
     * The session token is only valid after onConnected, so this gates on Connected and returns
     * null otherwise. Callers must handle null or wait on connectionState.
     */
    fun buildMediaController(
        activity: Activity
    ): MediaControllerCompat? =
        if (connectionState.value == ConnectionState.Connected) {
            MediaControllerCompat(activity, mediaBrowser.sessionToken)
        } else {
            null
        }


}
