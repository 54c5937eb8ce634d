/*
 * Wraps a ChapterEvent so it can be delivered as a PlayerEvent.
 */
package player

import app.ui3.ChapterEvent

data class ChapterItemEvent(val event: ChapterEvent) : PlayerEvent
