/*
 * Holds the running media service instance as an observable value. It is set when the service is
 * created and cleared when it is destroyed.
 */
package com.norrelor.android.norrelor.common.media.service

import androidx.media.MediaBrowserServiceCompat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Maintains a reference to the media service instance, updated when the service is created / destroyed.
 */
class MediaServiceInstanceProvider {
    private val _serviceInstance = MutableStateFlow<MediaBrowserServiceCompat?>(null)

    val serviceInstance: StateFlow<MediaBrowserServiceCompat?> =
        _serviceInstance

    /**
     * Overwrites any instance already held, without a check.
     */
    fun onInstanceCreated(serviceInstance: MediaBrowserServiceCompat) {
        _serviceInstance.value = serviceInstance
    }

    /**
     * Clears only when the destroyed instance is the one held. A late destroy of an old instance
     * therefore won't null out a newer one created after it.
     */
    fun onInstanceDestroyed(serviceInstance: MediaBrowserServiceCompat) {
        if (serviceInstance == _serviceInstance.value) {
            _serviceInstance.value = null
        }
    }
}
