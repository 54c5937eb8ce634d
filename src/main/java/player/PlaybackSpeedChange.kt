/*
 * Carries the selected PlaybackSpeed as a PlayerEvent value.
 */
package player

import app.playback.speed.PlaybackSpeed

data class PlaybackSpeedChange(val selectedSpeed: PlaybackSpeed) : PlayerEvent
