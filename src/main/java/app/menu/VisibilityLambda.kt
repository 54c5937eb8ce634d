/*
 * Renders the player bar as AnimatedVisibility content by passing slot0, a callback, a modifier
 * and label0 to one shared rendering call. Kind 0 passes state0 as the callback directly. Any
 * other kind builds its modifier from the theme spacing and wraps state0 in a remembered
 * CallbackWrapper. The two kinds also pass different trailing flag values.
 */
package app.menu

import animation.AnimatedVisibilityScope
import lambdas.CallbackWrapper
import player.PlayerBarState
import runtime.Composer
import runtime.ComposerCompanion
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import ui.BaseModifier

/**
 * AnimatedVisibility content that shows the player bar; [kind] selects the layout.
 */
class VisibilityLambda(
    @JvmField val slot0: PlayerBarState,
    @JvmField val state0: Function1<Any?, Any?>,
    @JvmField val label0: Function0<Any?>,
    @JvmField val kind: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        when (kind) {
            0 -> {
                val modifier = androidx.compose.foundation.layout.d_2.c(BaseModifier.instance, 1.0f)
                val onAction = state0
                val onDismiss = label0
                android.support.v4.media.session.b_2.d(slot0, onAction, modifier, onDismiss, p2, 384, 0)
            }
            else -> {
                // Unlike kind 0, this modifier starts from the spacing value in
                // AdaptiveTheme.dimens, read through the composer.
                val modifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.a_2.m(
                        BaseModifier.instance,
                        (p2.consume(AdaptiveTheme.dimens) as DimensValues).spacing,
                        0.0f,
                        2
                    ),
                    1.0f
                )
                val onAction = state0
                val changed = p2.changed(onAction)
                var remembered = p2.rememberedValue()
                // The wrapper is rebuilt only when state0 reports a change or nothing has been
                // remembered yet. Recompositions with the same callback therefore reuse one
                // CallbackWrapper instance.
                if (changed || remembered === ComposerCompanion.empty) {
                    remembered = CallbackWrapper(14, onAction)
                    p2.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val callback = remembered as Function1<Any?, Any?>
                val onDismiss = label0
                android.support.v4.media.session.b_2.d(slot0, callback, modifier, onDismiss, p2, 0, 16)
            }
        }
    }
}
