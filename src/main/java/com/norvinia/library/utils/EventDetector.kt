/*
 * Contract for a detector that can be started and stopped and that accepts playback state
 * listeners.
 */
package com.norvinia.library.utils

interface EventDetector {
    fun start()
    fun stop()
    fun setPlaybackStateListener(listener: PlaybackStateListener)
    fun removePlaybackStateListener(listener: PlaybackStateListener)
}
