package com.norrelor.android.report

import android.app.Activity

/**
 * All classes should implement this API to report events and streams information.
 */
interface AnalyticAPI {
    /**
     * Should be called to report event.
     */
    fun reportEvent(analyticEvent: AnalyticEvent)

    /**
     * Should be called to report screen; an empty name is not reported.
     * @param screenName name of the screen
     */
    fun reportScreen(screenName: String)

    /**
     * Should be called to report the currently playing stream.
     * @param permalink permalink of the stream
     */
    fun updateNowPlaying(permalink: String)

    /**
     * Should be called to report activity start.
     */
    fun reportStartActivity(activity: Activity)

    /**
     * Should be called to report activity stop.
     */
    fun reportStopActivity(activity: Activity)
}
