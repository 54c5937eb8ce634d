/*
 * Uses the now-playing permalink as the label, returning it unchanged even when null.
 */
package com.norrelor.android.report

class NowPlayingEventLabelStrategy : EventLabelStrategy {

    override fun providePermalink(nowPlaying: String?): String? {
        return nowPlaying
    }
}
