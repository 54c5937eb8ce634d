package app.flow

import androidx.compose.ui.unit.IntOffset

// Mode 0 sets the offset to the negated value it gets; any other mode gives the current offset as an IntOffset.
class OffsetCallback(
    val owner: ScrollConnection,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> {
                // A non-Int arg throws ClassCastException here.
                owner.offset.intValue = -(arg as Int)
                Unit
            }
            else -> {
                // Only the vertical component is ever set; x stays 0.
                IntOffset(0, owner.offset.intValue)
            }
        }
    }
}
