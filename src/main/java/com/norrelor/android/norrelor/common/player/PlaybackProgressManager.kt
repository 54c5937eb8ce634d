package com.norrelor.android.norrelor.common.player

/**
 * Manages playback progress tracking.
 */
interface PlaybackProgressManager {
    /**
     * Starts progress tracking for the given content ID.
     */
    fun startProgressTracking(contentId: String)

    /**
     * Stops progress tracking for the given content ID.
     */
    fun stopProgressTracking(contentId: String, position: Long? = null)
}
