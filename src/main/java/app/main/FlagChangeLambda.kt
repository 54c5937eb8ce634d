/*
 * Loads the activity's current collection value when passed true; false does nothing.
 */
package app.main

import com.norrelor.android.norrelor.MainActivity

internal class FlagChangeLambda(private val activity: MainActivity) {
    suspend fun invoke(flag: Boolean) {
        if (flag) {
            activity.someCollectionFlow.value.load()
        }
    }
}
