package com.norrelor.android.norrelor.common.player

interface PlaybackProgressManager {
    fun startProgressTracking(contentId: String)
    /**
     * Leaving position out marks the content as finished.
     */
    fun stopProgressTracking(contentId: String, position: Long? = null)
}

private const val PODCAST_EPISODE_CONTENT_ID = "chapters"
