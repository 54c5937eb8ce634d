/*
 * Chooses an event label from the current now-playing permalink, which may be null.
 */
package com.norrelor.android.report

interface EventLabelStrategy {
    fun providePermalink(nowPlaying: String?): String?
}
