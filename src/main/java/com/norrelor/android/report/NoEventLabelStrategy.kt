/*
 * Ignores the now-playing value and labels every event with an empty string.
 */
package com.norrelor.android.report

class NoEventLabelStrategy : EventLabelStrategy {

    override fun providePermalink(nowPlaying: String?): String? {
        return ""
    }

}
