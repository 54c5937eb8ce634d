package loginusecase

import android.support.v4.media.session.b_2
import cg.AppStateStore
import hg.ChapterInfo
import hg.GuestChapterInfo
import qe.ExportKindPrimary
import qe.ExportKindSecondary
import re.ApiProvider
import config.AppConfig
import result.Failure
import result.Result
import result.Success
import account.AccountRequiredError
import account.ApiFailure
import xg.MusicServiceError
import account.PremiumRequiredError
import xg.PurchaseError

class ListingRepository(
    private val sessionRepository: AppStateStore,
    private val api: ApiProvider,
    private val settings: AppConfig,
) {

    /**
     * Exports the session with the service matching the user's account and returns the resulting URL,
     * or an error mapped from the service's error code.
     */
    private suspend fun performLogin(sessionId: String, sessionInfo: ChapterInfo): Result {
        // Accounts that are neither primary nor secondary cannot be exported, so the call returns
        // early without reaching the API.
        val season = when {
            sessionInfo.isPrimary() -> ExportKindPrimary
            sessionInfo.isSecondary() -> ExportKindSecondary
            else -> return b_2.o(MusicServiceError())
        }

        return when (val result = api.exportData(sessionId, season)) {
            is Failure -> {
                when (val error = result.error) {
                    is ApiFailure -> {
                        // Only the first entry of the error body is examined; an empty body
                        // returns the raw API failure.
                        val errorResponse = error.body.firstOrNull()
                        if (errorResponse == null) {
                            return b_2.o(error)
                        }

                        // Try to map error code back to known error code enum
                        val errorCode = LoginErrorCode.entries.firstOrNull { entry -> entry.code == errorResponse.code } ?: return b_2.o(error)

                        // Required and pending purchases both become a PurchaseError carrying the
                        // server's message.
                        when (errorCode) {
                            LoginErrorCode.PurchaseRequired, LoginErrorCode.PurchasePending -> b_2.o(PurchaseError(errorResponse.message))
                            LoginErrorCode.ServiceUnavailable -> b_2.o(MusicServiceError(errorResponse.message))
                        }
                    }

                    else -> {
                        b_2.o(error)
                    }
                }
            }

            is Success -> Success(result.value.payload.url ?: "")
        }
    }

    /**
     * Tries to log in the user using their session id.
     * Without a signed-in account, an account error is returned in offline mode and a premium error otherwise.
     * If the user is logged in but their account is not premium, a premium error is returned.
     */
    suspend fun login(sessionId: String): Result {
        // Reads the current session once; a session change after this point does not affect this
        // call.
        val session = sessionRepository.appState.sessionFlow.value
        val sessionInfo = session?.info

        // A guest session counts as signed out, so offline mode decides between the account and
        // the premium error.
        return if (sessionInfo == null || sessionInfo is GuestChapterInfo) {
            val offline = settings.offlineMode
            when (offline) {
                true -> b_2.o(AccountRequiredError())
                false -> b_2.o(PremiumRequiredError())
            }
        } else {
            // Premium is checked before availability, so a non-premium account that is also
            // unavailable gets the premium error.
            if (!sessionInfo.isPremium) {
                b_2.o(PremiumRequiredError())
            } else if (!sessionInfo.isAvailable) {
                b_2.o(MusicServiceError())
            } else {
                // Choose correct login service based on user's session
                performLogin(sessionId, sessionInfo)
            }
        }
    }
}
