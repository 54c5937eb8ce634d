/*
 * Converts the last logged-in user from UserRepository into an access-token response, or null when
 * that flow emits nothing.
 */
package chapters

import app.offline3.UserRepository
import auth.AccessTokenResponse
import auth.GuestAccessToken
import auth.UserAccessToken
import kotlinx.coroutines.flow.firstOrNull

class PlaybackChapterSource(
    private val source: UserRepository
) {

    suspend fun findFirst(): AccessTokenResponse? =
        source.observeLastLoggedInUser().firstOrNull()?.let { user ->
            if (user.userId == "norrelorGuestUserId") {
                GuestAccessToken
            } else {
                UserAccessToken(
                    userId = user.userId,
                    accessToken = user.accessToken,
                    refreshToken = user.refreshToken,
                    tokenType = user.tokenType,
                    scope = user.scope,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            }
        }
}
