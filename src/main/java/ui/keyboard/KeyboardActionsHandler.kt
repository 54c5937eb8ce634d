/*
 * Runs as a callback for a b0_2 value, which it ignores. It passes the focus manager to i_2.a,
 * then calls onAction with an a1.i_2 built from 2 when kind is 0, from 3 when kind is 1, and from
 * 4 for any other kind.
 */
package ui.keyboard

import P.b0_2
import q0.i_2

class KeyboardActionsHandler(
    private val focusManager: i_2,
    private val onAction: (a1.i_2) -> Unit,
    private val kind: Int,
) : (b0_2) -> Unit {
    override fun invoke(value: b0_2) {
        // Each kind clears the focus, then reports its own action code.
        when (kind) {
            0 -> {
                i_2.a(focusManager)
                onAction(a1.i_2(2))
            }

            1 -> {
                i_2.a(focusManager)
                onAction(a1.i_2(3))
            }

            else -> {
                i_2.a(focusManager)
                onAction(a1.i_2(4))
            }
        }
    }
}
