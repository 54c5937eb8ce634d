/*
 * Fetches the chapter from the access token into a Compose state, then raises a loaded flag so the
 * caller knows the fetch has settled.
 */
package app.main

import androidx.compose.runtime.MutableState
import chapter.ChapterInfo
import com.norrelor.android.norrelor.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class LoadInitialStateLambda(
    private val activity: MainActivity, private val state: MutableState<ChapterInfo?>,
    private val flagState: MutableState<Boolean>
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A failed request leaves the chapter unset
        state.value = runCatching { activity.someStateFlow.value.accessToken() }.getOrNull()?.chapter

        // The flag is set even when the request failed, so whatever waits on it still appears.
        flagState.value = true
    }
}
