/*
 * Object that converts a session event by handing it to the event converter.
 */
package app.mapping

import conversion.EventConverter
import events.SessionEvent

object ResultMapper : (SessionEvent) -> Any? {
    override fun invoke(it: SessionEvent): Any? = EventConverter.convert(it)
}
