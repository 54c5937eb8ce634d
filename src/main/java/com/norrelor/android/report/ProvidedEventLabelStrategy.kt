/*
 * Labels events with the permalink given at construction, ignoring the now-playing value.
 */
package com.norrelor.android.report

class ProvidedEventLabelStrategy(var permalink: String?) : EventLabelStrategy {
    override fun providePermalink(nowPlaying: String?): String? {
        return permalink
    }

}
