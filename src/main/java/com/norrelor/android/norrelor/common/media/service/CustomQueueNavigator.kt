/*
 * Supplies the queue item description for each timeline window of the player. The description is
 * read from the window's tag, so the media source must tag each window with a
 * MediaDescriptionCompat.
 */
package com.norrelor.android.norrelor.common.media.service

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class CustomQueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {

    /**
     * One scratch window, refilled by getWindow on every lookup.
     */
    private val window = Timeline.Window()

    /**
     * A tag that is not null but is not a MediaDescriptionCompat makes the cast throw
     * ClassCastException.
     */
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val tag = player.currentTimeline.getWindow(windowIndex, window).tag
        // Windows without a description tag get an empty description
        return if (tag == null) MediaDescriptionCompat.Builder()
            .build() else tag as MediaDescriptionCompat
    }
}
