/*
 * Turns a load result into a session message: an account-required failure sends an error text
 * while parked, or a loading state otherwise, and any other result sends nothing.
 */
package app.automotive.media

import app.flow.forward.EventChannel
import com.norrelor.android.resources.R
import player.ErrorMessage
import player.Loading
import account.AccountRequiredError
import account.LoadResult

class AccountStateCollector(
    private val authManager: ContentRepository,
    private val messages: EventChannel<Any>,
) {
    suspend fun collect(result: LoadResult) = when (result) {
        is AccountRequiredError -> when {
            // The parked check reads the movement tracker held by the repository, so the same
            // failure gives different output depending on whether the car is moving.
            authManager.movementTracker.isParked() -> messages.send(ErrorMessage(R.string.automotive_mediaSession_message_accountRequired))
            else -> messages.send(Loading)
        }

        else -> Unit
    }
}
