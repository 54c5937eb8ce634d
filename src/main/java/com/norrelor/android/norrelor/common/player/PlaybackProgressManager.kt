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
     * Leaving position out marks the content as finished.
     */
    fun stopProgressTracking(contentId: String, position: Long? = null)
}

private const val PODCAST_EPISODE_CONTENT_ID = "chapters"
