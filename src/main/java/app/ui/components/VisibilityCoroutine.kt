/*
 * Runs as a coroutine body that copies one visibility decision into state on each run. invoke
 * builds a fresh instance through create with the same state, holder and viewer, then calls
 * invokeSuspend on it directly. invokeSuspend first passes the incoming result to xh.d_2.w, then
 * sets state from the holder's Boolean OR viewerState.alwaysVisible.
 */
package app.ui.components

import Z.Z_2
import app.viewer.ViewerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Shows the content while the held state is true or the viewer keeps it always visible.
class VisibilityCoroutine(
    @JvmField val state: Z_2,
    @JvmField val resultHolder: Ref.ObjectRef<*>,
    @JvmField val viewerState: ViewerState,
    completion: Qg.e_2,
) : Sg.i_2(2, completion), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: Qg.e_2): Qg.e_2 =
        VisibilityCoroutine(state, resultHolder, viewerState, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1 as CoroutineScope, p2 as Qg.e_2) as VisibilityCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        xh.d_2.w(result)
        // The holder's element is read at run time and must be a Z_2 holding a Boolean.
        val shown = ((resultHolder.element as Z_2).value as Boolean) || viewerState.alwaysVisible
        state.value = shown
        return Unit
    }
}
