/*
 * Maps the settings flow to a non-null flag, drops repeats and passes each change to
 * FlagChangeLambda. collectLatest cancels an unfinished call when a newer value arrives.
 */
package app.main

import com.norrelor.android.norrelor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ObserveStateLambda(private val activity: MainActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.settingsHolder.value.flow().map { it != null }.distinctUntilChanged()
            .collectLatest { value -> FlagChangeLambda(activity = activity).invoke(value) }
    }
}
