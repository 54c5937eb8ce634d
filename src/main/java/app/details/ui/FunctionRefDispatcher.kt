/*
 * Each variant pairs a receiver type with an event type. The session, catalog, account and
 * settings view models get their event wrapped in a job launched in viewModelScope, so it runs
 * asynchronously and is cancelled when that view model is cleared. Variant 2 instead updates a
 * BoundsTracker directly on the calling thread.
 */
package app.details.ui

import account.AccountEvent
import account.AccountEventJob
import account.AccountViewModel
import androidx.lifecycle.viewModelScope
import catalog.CatalogEvent
import catalog.CatalogEventJob
import catalog.CatalogViewModel
import kotlinx.coroutines.launch
import measure.MeasuredBounds
import app.ui3.MediaSessionViewModel
import session.SessionEvent
import session.SessionEventJob
import settings.SettingsEvent
import settings.SettingsEventJob
import settings.SettingsViewModel
import tracking.BoundsTracker

/**
 * Passes its argument to the handler picked by [variant]; the view-model handlers run their work
 * in the model's scope.
 */
class FunctionRefDispatcher(
    private val receiver: Any,
    private val variant: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any variant other than 0 to 3, negative ones included, falls through to the settings
        // view model.
        when (variant) {
            0 -> { val it = p1 as SessionEvent; (receiver as MediaSessionViewModel).viewModelScope.launch(block = SessionEventJob(it, receiver)) }
            1 -> { val it = p1 as CatalogEvent; (receiver as CatalogViewModel).viewModelScope.launch(block = CatalogEventJob(it, receiver)) }
            2 -> { val it = p1 as MeasuredBounds; (receiver as BoundsTracker).update(it) }
            3 -> { val it = p1 as AccountEvent; (receiver as AccountViewModel).viewModelScope.launch(block = AccountEventJob(it, receiver)) }
            else -> { val it = p1 as SettingsEvent; (receiver as SettingsViewModel).viewModelScope.launch(block = SettingsEventJob(it, receiver)) }
        }
    }
}
