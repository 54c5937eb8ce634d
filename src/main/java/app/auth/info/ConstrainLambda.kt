/*
 * Builds constraints for a ConstraintLayout child from two references. Both kinds match refA's top
 * and bottom. Kind 0 stretches the child from refA's end to refB's start, and other kinds stretch
 * it from refB's end to the parent's end.
 */
package app.auth.info

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainLambda(
    private val refA: ConstrainedLayoutReference,
    private val refB: ConstrainedLayoutReference,
    private val kind: Int
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (kind) {
            0 -> {
                val a = refA
                scope.top.linkTo(a.top)
                scope.bottom.linkTo(a.bottom)
                val end = a.end
                scope.start.linkTo(end)
                scope.end.linkTo(refB.start)
                scope.width = Dimension.fillToConstraints
            }
            else -> {
                val a = refA
                scope.top.linkTo(a.top)
                scope.bottom.linkTo(a.bottom)
                val b = refB
                scope.start.linkTo(b.end)
                val endRef = scope.parent.end
                scope.end.linkTo(endRef)
                scope.height = Dimension.fillToConstraints
                scope.width = Dimension.fillToConstraints
                // The child fills both axes. In a weighted horizontal chain, weight 2 gets twice
                // the share of a weight-1 neighbour.
                scope.horizontalChainWeight = 2.0f
            }
        }
    }
}
