/*
 * Runs one action, chosen by the request's ordinal, against the first guid read from
 * config.observeGuid(). Registration goes through session.client only for a SignedInAccount. The
 * other branches start, update, track, open, sync or submit through the injected collaborators,
 * and some choose between two of them by guidKind. Submitted results are shown through showMessage
 * with args. The final outcome is passed on with a lambda that resolves an error's text through
 * timer and shows it.
 */
package app.auth

import I3.Z0_2
import android.support.v4.media.session.b_2
import app.account.SignedInAccount
import app.actions.ActionAvailability
import account.AccountRequiredError
import app.errors.MessageError
import app.listing.ListingRepository
import app.model.GuidKind
import result.Failure
import result.Success
import app.parsing.guidKind
import app.playback3.AnalyticsTracker
import app.playback3.AnalyticsTracker2
import app.playback3.SleepTimer
import app.playback3.SourceUpdater
import app.playback3.StoreUpdater
import chapters.PodcastChapterSyncer
import chapters.SessionManager
import strings.StringResolver
import app.ui.showMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

class AuthFlow(
   val config: AnalyticsTracker,
   val session: AuthServiceProxy,
   val tracker: ListingRepository,
   val store: StoreUpdater,
   val source: SourceUpdater,
   val localStore: SleepTimer,
   val remote: AnalyticsTracker2,
   val analytics: SessionManager,
   val logger: PodcastChapterSyncer,
   val timer: StringResolver
) {
    suspend fun handleResult(request: ActionAvailability, args: Z0_2): Any? {
        // Collects only the first emitted guid, so every request suspends until one arrives, even
        // in the branches that never read it.
        val guid = config.observeGuid().take(1).first()
        // The mapping follows the order behind ordinal, and any value outside 0 to 19 throws
        // NoWhenBranchMatchedException.
        val outcome = when (request.ordinal) {
            0,1,2 -> {
                // Only a signed-in account may register
                val result = if (session.accounts.repository.state.value?.account is SignedInAccount) {
                    session.client.register(guid.value)
                } else {
                    b_2.o(AccountRequiredError())
                }
                b_2.A(result) { }
            }
            3 -> {
                Success(null)
            }
            4 -> {
                Success(null)
            }
            5 -> {
                Success(null)
            }
            6 -> {
                Success(null)
            }
            7 -> {
                // PRIMARY guids start localStore and any other kind updates store; the branch
                // reports Success(Unit) either way.
                when (guidKind(guid.value)) {
                    GuidKind.PRIMARY -> localStore.start()
                    else -> store.update()
                }
                Success(Unit)
            }
            8 -> {
                // The same split applies here: PRIMARY tracks through remote, and other kinds
                // update source.
                when (guidKind(guid.value)) {
                    GuidKind.PRIMARY -> remote.track()
                    else -> source.update()
                }
                Success(Unit)
            }
            9,10 -> {
                b_2.A(analytics.open(guid.value)) { }
            }
            11 -> {
                Success(Unit)
            }
            12 -> {
                logger.sync(guid.value)
                Success(Unit)
            }
            13,14,15, 16, 17, 18, 19  -> {
                // Success values are cast to CharSequence for display, so any other value type
                // throws ClassCastException.
                val result = tracker.submit(guid.value)
                // Shows the returned text, or the error's text when it has one
                when (result) {
                    is Failure -> {
                        // A Failure carrying something other than a MessageError shows no text
                        // here.
                        val error = result.error
                        if (error is MessageError) {
                            showMessage(args, error.text)
                        }
                    }
                    is Success -> showMessage(args, result.value as CharSequence)
                    else -> throw NoWhenBranchMatchedException()
                }
                b_2.A(result) { }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return b_2.B(outcome) { error -> showMessage(args, timer.resolve(error)) }
    }

}
