/*
 * Runs ObserveStateLambda only while the activity is at least STARTED. repeatOnLifecycle cancels
 * the collection on stop and restarts it on the next start.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norrelor.android.norrelor.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class RepeatOnLifecycleLambda(private val activity: MainActivity) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObserveStateLambda(activity = activity).invoke(scope = scope)
        }
    }
}
