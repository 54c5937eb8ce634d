/*
 * Performs one deferred UI step chosen by actionIndex and casts the three untyped slots to
 * whatever that step expects, so a slot that doesn't match its index throws at the cast. The steps
 * are route navigation, checking a form before confirming or closing it, storing a picked entry
 * and raising a flag, retrying a failed session and hiding a panel, and asking for notification
 * permission.
 */
package app.details.ui

import android.os.Build
import androidx.lifecycle.viewModelScope
import compat.PermissionCompat
import controller.PanelController
import entry.EntryInfo
import form.DoneStatus
import form.FormState
import formaction.CloseAction
import formaction.MissingInputAction
import kotlinx.coroutines.launch
import launcher.PermissionLauncher
import nav.ScreenActions
import picker.PickedEntry
import session.FailedStatus
import app.ui3.MediaSessionViewModel
import session.OpenEntryEvent
import session.RetryEvent
import session.SessionEventJob
import uistate.LifecycleState

/** Runs one of several deferred UI actions, picked by [actionIndex], on the objects it was given. */
class DeferredActionRunner(
    private val target: Any?,
    private val source: Any?,
    private val state: Any?,
    private val actionIndex: Int,
) : Function0<Unit> {
    /**
     * This is the case 5 shortcut: first and second fill the source and state slots, and
     * RouteBuilder.route joins them only when the runner is invoked.
     */
    constructor(navigator: ScreenActions, routeBuilder: RouteBuilder, first: String, second: String) : this(navigator, first, second, 5)
    constructor(target: Any?, state: LifecycleState<*>, source: LifecycleState<*>, actionIndex: Int) : this(target, source as Any?, state as Any?, actionIndex)
    override fun invoke() {
        when (actionIndex) {
            5 -> ScreenActions.navigateTo(target as ScreenActions, RouteBuilder.route(source as String, state as String), true)
            4 -> {
                val o = target as FormState
                // If there is no selection or the form is locked, MissingInputAction is reported.
                // A selected, unlocked form raises the flag only when it is confirmable, and
                // otherwise nothing happens.
                if (o.selection == null || o.locked) (source as (Any) -> Unit)(MissingInputAction)
                else if (o.confirmable) (state as LifecycleState<Boolean>).value = true
            }
            3 -> {
                val p = target as FormState
                // Only a DoneStatus closes the form; every other status runs the state callback
                // instead.
                if (p.status is DoneStatus) (source as (Any) -> Unit)(CloseAction) else (state as () -> Unit)()
            }
            2 -> {
                // The text is read when the runner is invoked, so the latest value is sent rather
                // than the value at construction.
                val payload = (state as LifecycleState<String>).value
                (target as (String, String) -> Unit)(source as String, payload)
            }
            6 -> {
                (target as (Any) -> Unit)(OpenEntryEvent((source as EntryInfo).id))
                (state as () -> Unit)()
            }
            // The pick is stored before the flag turns true, so it is already in place when the
            // flag changes.
            1 -> {
                (source as LifecycleState<PickedEntry>).value = target as PickedEntry
                (state as LifecycleState<Boolean>).value = true
            }
            7 -> {
                (source as LifecycleState<EntryInfo>).value = target as EntryInfo
                (state as LifecycleState<Boolean>).value = true
            }
            0 -> {
                // A retry is launched only for FailedStatus. The panel is hidden whatever the
                // status, but only if it is currently shown.
                if ((state as LifecycleState<*>).value is FailedStatus) {
                    val t = target as MediaSessionViewModel
                    t.viewModelScope.launch(block = SessionEventJob(RetryEvent, t))
                }
                val ctrl = source as PanelController
                if (ctrl.currentState().shown) ctrl.dismiss()
            }
            else -> { // asks for the notification permission on Android 13 and later when it isn't granted yet
                val launcher = (source as PermissionLauncher<String>)::launch
                val ctx = target as android.content.Context
                val sdk = Build.VERSION.SDK_INT
                val permState = state as LifecycleState<Boolean>
                // Below API 33 this permission has no runtime grant, so the flag is set directly.
                // In the next check, 0 is PackageManager.PERMISSION_GRANTED.
                if (sdk < 33) permState.value = true
                else if (PermissionCompat.checkSelfPermission(ctx, "android.permission.POST_NOTIFICATIONS") == 0) permState.value = true
                else launcher("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
}
