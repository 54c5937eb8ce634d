/*
 * Adapts one callback type to two targets, casting each event by kind; an event of the wrong type
 * throws ClassCastException.
 */
package app.stations.screen

import app.ui3.ChapterEvent
import common.Named
import model.StationItem
import stations.StationEvent

/**
 * Routes list item events: kind 0 handles station clicks, any other kind handles chapter events.
 */
class ItemEventAdapter(
    private val delegate: (Any?) -> Unit,
    private val fallback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val item = event as StationItem
                // Both callbacks run for a station: delegate first with a StationEvent, then
                // fallback with the bare name.
                delegate(StationEvent(item.name))
                fallback(item.name)
            }
            else -> {
                val chapterEvent = event as ChapterEvent
                // A Named chapter event reaches delegate only as its name, and any other event
                // reaches fallback unchanged.
                if (chapterEvent is Named) {
                    delegate(chapterEvent.name)
                } else {
                    fallback(chapterEvent)
                }
            }
        }
    }
}
