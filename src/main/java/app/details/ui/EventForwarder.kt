/*
 * Variant 0 wraps non-dismiss actions in ForwardedAction before handing them to handler, and any
 * other variant passes the SessionAction itself. In both cases the sheet is hidden on every call,
 * whether or not the action was a dismiss.
 */
package app.details.ui

import common.UiActions
import kotlinx.coroutines.CoroutineScope
import session.DismissAction
import session.ForwardedAction
import session.SessionAction
import sheet.SheetController
import uistate.LifecycleState

/**
 * Handles a session action: a dismiss sets [flag], anything else goes to [handler]; the sheet is
 * hidden afterwards.
 */
class EventForwarder(
    private val flag: LifecycleState<Boolean>,
    private val handler: (Any) -> Unit,
    private val stateSink: SheetController,
    private val scope: CoroutineScope,
    private val pending: LifecycleState<Int?>,
    private val variant: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // An argument that isn't a SessionAction throws here, before the sheet is touched.
        val action = p1 as SessionAction
        when (variant) {
            0 -> { if (action is DismissAction) flag.value = true else handler(ForwardedAction(action)); UiActions.hideSheet(stateSink, scope, pending) }
            else -> { if (action is DismissAction) flag.value = true else handler(action); UiActions.hideSheet(stateSink, scope, pending) }
        }
    }
}
