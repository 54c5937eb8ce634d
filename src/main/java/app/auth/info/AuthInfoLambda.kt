/*
 * A three-argument function object whose integer kind selects a Compose behaviour, with the
 * composer and change flags passed as plain arguments. Kind 0 draws a full-width PrimaryButton
 * that runs callback. Any other kind works as a modifier factory: it remembers two float offsets
 * and a pressed flag, wraps them and callback in a PointerInputHandler, and returns the incoming
 * modifier with pointerInput attached.
 */
package app.auth.info

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import app.ui.buttons.PrimaryButton
import app.ui.gestures.PointerInputHandler

// Kind 0 is a lazy list item showing the button; any other kind is a composed modifier with a pointer handler.
class AuthInfoLambda(
    private val kind: Int,
    private val callback: () -> Unit
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // With flags of 16, (16 and 0x11) equals 16, so the first argument is false and
                // the composer may skip and reuse its earlier output through skipToGroupEnd. With
                // flags of 17 the first argument is true.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = callback,
                        content = composableLambda2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                composer.startReplaceGroup(1913129360)
                // The rememberedValue reads fill slots in order within the replace group. Changing
                // their sequence would return one remembered state in place of another.
                var offsetX = composer.rememberedValue()
                if (offsetX === Composer.Empty) {
                    offsetX = mutableFloatStateOf(0.0f)
                    composer.updateRememberedValue(offsetX)
                }
                var offsetY = composer.rememberedValue()
                if (offsetY === Composer.Empty) {
                    offsetY = mutableFloatStateOf(0.0f)
                    composer.updateRememberedValue(offsetY)
                }
                var pressed = composer.rememberedValue()
                if (pressed === Composer.Empty) {
                    pressed = mutableStateOf(false)
                    composer.updateRememberedValue(pressed)
                }
                val handler = callback
                // The non-short-circuit or runs both changed checks on every pass, which keeps the
                // slot count stable. The handler is rebuilt on first composition or whenever
                // either check reports a change.
                val changed = composer.changed(160.0f) or composer.changed(handler)
                var handlerObj = composer.rememberedValue()
                if (changed || handlerObj === Composer.Empty) {
                    @Suppress("UNCHECKED_CAST")
                    handlerObj = PointerInputHandler(
                        pressed as MutableState<Boolean>,
                        offsetY as MutableFloatState,
                        offsetX as MutableFloatState,
                        handler
                    )
                    composer.updateRememberedValue(handlerObj)
                }
                val result = modifier.pointerInput(Unit, handlerObj as PointerInputEventHandler)
                composer.endReplaceGroup()
                return result
            }
        }
    }
}
