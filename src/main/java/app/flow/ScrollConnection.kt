/*
 * Lets a drag move an offset down to -maxOffset before the nested content scrolls. After a fling,
 * it hands the leftover velocity to settleScroll, which writes the offset back through
 * OffsetCallback mode 0.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import app.scroll.settleScroll
import kotlin.math.abs
import z.j0_2

class ScrollConnection(
    val maxOffset: Int,
    val scrollState: j0_2,
) : NestedScrollConnection {
    val offset: MutableIntState = mutableIntStateOf(0)

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (source != NestedScrollSource.Drag) return Offset.Zero
        // Moves the offset by the vertical delta, kept within [-maxOffset, 0], and consumes what it moved
        val delta = available.y.toInt()
        val previous = offset.intValue
        // With maxOffset 200, offset -150 and delta -80, the sum -230 clamps to -200, so only -50
        // is consumed.
        val updated = (offset.intValue + delta).coerceIn(-maxOffset, 0)
        offset.intValue = updated
        return Offset(0f, (updated - previous).toFloat())
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        val u0 = super.onPostFling(consumed, available)
        // Passes the collapsed fraction; for example, offset -100 of 200 gives 0.5, and the result
        // is added to the base velocity.
        val u02 = settleScroll(
            maxOffset,
            abs(offset.intValue).toFloat() / maxOffset,
            available.y,
            scrollState,
            OffsetCallback(this, 0),
        )
        return u0 + u02
    }
}
