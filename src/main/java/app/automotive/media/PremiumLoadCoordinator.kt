/*
 * Fetches a listing for a channel and reports the outcome. Success goes to the message dispatcher
 * as a playlist-export message or a plain snackbar, depending on the integration state. Failures
 * become session states or messages on the flow. A music-service failure with the stored premium
 * flag set reruns the whole load once with ignorePrefs true. On that rerun, a second failure of
 * the same kind ends in Done or Idle and cannot recurse again.
 */
package app.automotive.media

import app.flow.forward.EventChannel
import app.ui.message.ExportToPlaylistMessage
import app.ui.message.SnackbarMessage
import car.movement.MovementTracker
import premium.PremiumPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import listing.ListingRepository
import player.Done
import player.ErrorMessage
import player.Idle
import player.Loading
import player.Unavailable
import integration.IntegrationLinked
import integration.IntegrationPending
import integration.IntegrationState
import logging.AppLog
import channel.ChannelState
import config.AppConfig
import result.Result
import account.AccountRequiredError
import errors.MusicServiceError
import account.PremiumRequiredError
import errors.PurchaseError
import com.norrelor.android.resources.R

class PremiumLoadCoordinator(
    private val repository: ListingRepository,
    private val accountManager: PremiumPreferences,
    private val errorHandler: AppConfig,
    private val messageRouter: MovementTracker,
) {
    suspend fun loadWithLoadingState(
        channelState: ChannelState,
        isLoading: MutableStateFlow<Boolean>,
        loadedEntity: IntegrationState,
        flow: EventChannel<Any>,
        messageDispatcher: EventChannel<Any>,
        ignorePrefs: Boolean,
    ) {
        // Raised before the fetch; the last line of this method lowers it after either branch has
        // finished, including any nested rerun.
        isLoading.value = true
        val loadResult = repository.fetchListing(channelState.id)

        when (loadResult) {
            is Result.Success -> {
                // The success value is treated as the text carried by whichever message is built
                // below.
                val value = loadResult.value as String
                // None maps to no export target, so the elvis below falls back to a snackbar;
                // Pending and Linked pick the matching export target.
                val nav = when (loadedEntity) {
                    IntegrationState.None -> null
                    IntegrationState.Pending -> IntegrationPending
                    IntegrationState.Linked -> IntegrationLinked
                }
                val message = nav?.let {
                    ExportToPlaylistMessage(value, nav)
                } ?: SnackbarMessage(value)

                messageDispatcher.send(message)
            }

            is Result.Failure -> handleLoadFailure(
                error = loadResult,
                channelState = channelState,
                isLoading = isLoading,
                loadedEntity = loadedEntity,
                flow = flow,
                messageDispatcher = messageDispatcher,
                ignorePrefs = ignorePrefs
            )
        }

        isLoading.value = false
    }

    private suspend fun handleLoadFailure(
        error: Result.Failure,
        channelState: ChannelState,
        isLoading: MutableStateFlow<Boolean>,
        loadedEntity: IntegrationState,
        flow: EventChannel<Any>,
        messageDispatcher: EventChannel<Any>,
        ignorePrefs: Boolean,
    ) {
        // Account-required and premium-required failures both show the premium text while parked;
        // while moving, the first sends Loading and the second sends Unavailable.
        when (val theError = error.error) {
            is AccountRequiredError -> flow.send(
                if (messageRouter.isParked()) {
                    ErrorMessage(R.string.automotive_mediaSession_message_PremiumaccountRequired)
                } else {
                    Loading
                }
            )
            is PremiumRequiredError -> flow.send(
                if (messageRouter.isParked()) {
                    ErrorMessage(R.string.automotive_mediaSession_message_PremiumaccountRequired)
                } else {
                    Unavailable
                }
            )
            is MusicServiceError -> when {
                // When ignorePrefs is already true, whether passed by the caller or set on the
                // rerun, the state is Done if the config feature is enabled, else Idle.
                ignorePrefs -> flow.send(if (errorHandler.features.enabled) Done else Idle)

                // This rerun calls the public method again, so it raises and lowers the loading
                // flag itself and may send success messages.
                isPremiumFlagSet() -> loadWithLoadingState(
                    channelState = channelState,
                    isLoading = isLoading,
                    loadedEntity = loadedEntity,
                    flow = flow,
                    messageDispatcher = messageDispatcher,
                    ignorePrefs = true
                )

                // Reached only when neither ignorePrefs nor the premium flag is set.
                messageRouter.isParked() -> flow.send(
                    ErrorMessage(resourceId = R.string.automotive_mediaSession_message_musicServiceRequired)
                )

                else -> flow.send(if (errorHandler.features.enabled) Done else Idle)
            }

            is PurchaseError -> messageDispatcher.send(SnackbarMessage(theError.message))
            else -> AppLog.d(theError.title(), theError.description())
        }
    }

    /**
     * A null from unwrap or from isPremium counts as not premium.
     */
    private suspend fun isPremiumFlagSet(): Boolean {
        val premiumAccount = accountManager.loadPremiumFlag().unwrap()?.isPremium()
        return premiumAccount ?: false
    }
}
