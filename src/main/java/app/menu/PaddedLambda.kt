/*
 * Forwards scaffold content calls to slot0, and kind chooses between two argument shapes: padding
 * plus a Boolean flag, or scope plus padding. In both shapes the Composer and the change flags
 * arrive as the third and fourth arguments.
 */
package app.menu

import app.collections.builder.ComposableLambda
import layout.PaddingValues
import layout.ScaffoldScope
import runtime.Composer

/**
 * Scaffold content lambdas that forward to [slot0]; [kind] selects the parameter shape.
 */
class PaddedLambda(
    @JvmField val slot0: ComposableLambda,
    @JvmField val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        return when (kind) {
            0 -> {
                val v = p1 as PaddingValues
                val z = p2 as Boolean
                val booleanValue: Boolean = z
                val layoutDebug = p3 as Composer
                val intValue = p4 as Int
                var changed: Int
                // If the caller's flags hold nothing for the padding under mask 6,
                // composer.changed decides: 4 marks it changed and 2 unchanged. Mask 0x30 does the
                // same for the flag, with 32 and 16.
                if ((intValue and 6) == 0) {
                    changed = (if (layoutDebug.changed(v)) 4 else 2) or intValue
                } else {
                    changed = intValue
                }
                if ((intValue and 0x30) == 0) {
                    changed = changed or if (layoutDebug.changed(booleanValue)) 32 else 16
                }
                // Example: incoming flags 0 with neither argument changed give 2 or 16 = 18. 18
                // and 0x93 is 18, not 146, so the second argument is true. Only the bits under
                // 0x7e are forwarded to slot0.
                if (layoutDebug.shouldExecute(changed and 1, (changed and 0x93) != 146)) {
                    slot0.invoke(v, z, layoutDebug, changed and 0x7e)
                } else {
                    layoutDebug.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                p1 as ScaffoldScope
                p2 as PaddingValues
                val layoutDebug = p3 as Composer
                val intValue = p4 as Int
                // This shape ignores the scope and the padding and calls slot0 with only the
                // composer and flags 0.
                if (layoutDebug.shouldExecute(intValue and 1, (intValue and 0x81) != 128)) {
                    slot0.invoke(layoutDebug, 0)
                } else {
                    layoutDebug.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
