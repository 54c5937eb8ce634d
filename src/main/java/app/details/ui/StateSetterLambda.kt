/*
 * Stores each value the callback receives into safeGet, with variant choosing how the argument is
 * cast: a details tab, a string, a boolean or a layout size. Variants 0, 1, 4 and 5 reject null
 * through a parameter check, and variants 2 and 3 store any boolean as given. A variant outside 0
 * to 5 can only set the flag.
 */
package app.details.ui

import details.DetailsTab
import kotlin.jvm.internal.Intrinsics
import measure.LayoutCoordinates
import runtime.MutableValue
import unit.IntSize

/** One-argument callbacks that store their argument in [safeGet]; [variant] selects the argument type. */
class StateSetterLambda(@JvmField val safeGet: MutableValue, @JvmField val variant: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val tab = p1 as DetailsTab
                Intrinsics.checkNotNullParameter(tab, "it")
                safeGet.value = tab
            }
            1 -> {
                val text = p1 as String
                Intrinsics.checkNotNullParameter(text, "it")
                safeGet.value = text
            }
            2 -> {
                val flag = p1 as Boolean
                safeGet.value = flag
            }
            3 -> {
                val flag = p1 as Boolean
                safeGet.value = flag
            }
            4 -> {
                val coordinates = p1 as LayoutCoordinates
                Intrinsics.checkNotNullParameter(coordinates, "it")
                // Only the measured size of the coordinates is kept, wrapped in a new IntSize on
                // each call.
                val size = coordinates.size()
                val intSize = IntSize(size)
                safeGet.value = intSize
            }
            5 -> {
                val text = p1 as String
                Intrinsics.checkNotNullParameter(text, "it")
                safeGet.value = text
            }
            else -> {
                // Only switches the flag on, never back off.
                if (p1 as Boolean) {
                    safeGet.value = true
                }
            }
        }
    }
}
