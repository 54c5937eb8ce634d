/*
 * Holds the signed-in session and its load status as state flows, and keeps them in step with the
 * stored tokens, the device registration and the user's premium record. onSessionCreated saves the
 * credentials and registers the device before it publishes the session and Ready, so observers see
 * a session only after both calls have returned. onSessionDestroyed clears the tokens and the
 * session but leaves the status unchanged.
 */
package app.session

import app.crashreport.AppStateLogger
import app.data.auth.AuthTokenLoader
import app.offline3.UpdateUserPremiumStatus
import app.offline3.UserRepository
import device.DeviceRegistry
import sessionmodel.ChapterInfo
import sessionmodel.LoadState
import sessionmodel.UserDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CurrentSession(
    private val sessionRepository: AuthTokenLoader,
    private val userApi: UserRepository,
    private val deviceRegistry: DeviceRegistry,
    private val logger: AppStateLogger,
) {
    private val sessionState = MutableStateFlow<ChapterInfo?>(null)
    val session: StateFlow<ChapterInfo?> = sessionState

    /**
     * Starts as Pending and is set to Ready only in onSessionCreated; being internal, it can also
     * be written by other code in the same module.
     */
    internal val statusState = MutableStateFlow<LoadState>(LoadState.Pending)
    val status: StateFlow<LoadState> = statusState

    suspend fun onSessionCreated(response: ChapterInfo) {
        logger.logMessage("CurrentSession.onSessionCreated start")
        val user = response.user
        val credentials = response.credentials
        sessionRepository.localRepository.saveSession(user, credentials)
        deviceRegistry.register(user.id)
        sessionState.value = response
        statusState.value = LoadState.Ready

        logger.logMessage("CurrentSession.onSessionCreated end")
    }

    suspend fun onSessionDestroyed() {
        logger.logMessage("CurrentSession.onSessionDestroyed start")
        sessionRepository.clearTokens()
        sessionState.value = null
        logger.logMessage("CurrentSession.onSessionDestroyed end")
    }

    suspend fun updateUserDetails(user: UserDetails) {
        logger.logMessage("CurrentSession.updateUserDetails start")
        // User flags are read on the caller's context before switching dispatchers
        val userId = user.id
        val isPremium = user.isPremium()
        val hasActiveSubscription = user.hasActiveSubscription()
        val spotifyLinked = user.spotifyConnected()
        val deezerLinked = user.deezerConnected()
        // The premium-status update runs on the repository's I/O dispatcher, and the session flow
        // changes only after that update finishes, so a throw leaves the cached user as it was.
        withContext(userApi.ioDispatcher) {
            UpdateUserPremiumStatus(
                dataSource = userApi,
                isPremium = isPremium,
                hasActiveSubscription = hasActiveSubscription,
                spotifyLinked = spotifyLinked,
                deezerLinked = deezerLinked,
                userId = userId,
            ).invoke()
        }

        // A null session stays null, so details that arrive after the session is destroyed are
        // dropped.
        sessionState.update { it?.copy(user = user) }
        logger.logMessage("CurrentSession.updateUserDetails end")
    }
}
