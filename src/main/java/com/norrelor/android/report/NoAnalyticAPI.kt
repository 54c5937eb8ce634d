/*
 * Implements AnalyticAPI with empty methods, so callers can hold an AnalyticAPI that reports
 * nothing and keeps no now-playing permalink.
 */
package com.norrelor.android.report

import android.app.Activity

class NoAnalyticAPI : AnalyticAPI {
    override fun reportEvent(analyticEvent: AnalyticEvent) {
    }

    override fun reportScreen(screenName: String) {
    }

    override fun updateNowPlaying(permalink: String) {
    }

    override fun reportStartActivity(activity: Activity) {
    }

    override fun reportStopActivity(activity: Activity) {
    }
}
