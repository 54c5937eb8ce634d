/*
 * Lists the player actions and playback states that can be reported as events.
 */
package com.norrelor.android.report.player

enum class PlayerEvent {
    PLAY_BUTTON,
    PAUSE_BUTTON,
    NEXT_BUTTON,
    PREVIOUS_BUTTON,
    END_OF_PLAY,
    SEEK_15_BUTTON,
    BACK_15_BUTTON,
    KEEP_LISTING_BUTTON,
    FORWARD,
    REWIND,
    PLAYING
}
