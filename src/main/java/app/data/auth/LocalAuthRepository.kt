/*
 * Saves and reads the signed-in user's tokens through a UserRepository, logging each step to an
 * optional AppStateLogger. storeUserSession first looks the user up by id. A known user gets only
 * its tokens and update time rewritten. An unknown user is inserted as a full StoredTokens row
 * built from the ChapterInfo flags.
 */
package app.data.auth

import entity.StoredTokens
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import app.crashreport.AppStateLogger
import model.ChapterInfo
import session.Credentials
import app.offline3.UserRepository

class LocalAuthRepository(
    val database: UserRepository,
    val logger: AppStateLogger?
) {
    suspend fun storeUserSession(user: ChapterInfo, tokens: Credentials) {
        val repo = database
        val dispatcher = repo.dispatcher

        // Zjisti existujícího uživatele
        val existingUser = repo.observeUserById(user.id).firstOrNull()

        // Only the first flow emission is read; an empty flow gives null, so the user is inserted
        // instead.
        if (existingUser != null) {
            val nowMillis = Clock.System.now().toEpochMilliseconds()
            withContext(dispatcher) {
                repo.updateUserTokens(
                    accessToken = tokens.accessToken,
                    refreshToken = tokens.refreshToken,
                    tokenUpdatedAt = nowMillis,
                    id = user.id
                )
            }
            logger?.logMessage("[LocalAuthRepository] Updated tokens")
        } else {
            val nowMillis = Clock.System.now().toEpochMilliseconds()
            // Positional order: id, both tokens, the premium, verified and active flags, the
            // epoch-millisecond timestamp, then the locked flag.
            val storedTokens = StoredTokens(
                user.id,
                tokens.accessToken,
                tokens.refreshToken,
                user.isPremium,
                user.isVerified,
                user.isActive,
                nowMillis,
                user.isLocked
            )
            withContext(dispatcher) {
                repo.insertUser(storedTokens)
            }
            logger?.logMessage("[LocalAuthRepository] New user inserted")
        }
    }


    suspend fun logLastUser(): StoredTokens? {
        val user = database.observeLastLoggedInUser().firstOrNull()
        // The log shows only whether each token is non-null, not the token values.
        logger?.logMessage(
            "[LocalAuthRepository] Last logged user: ${
                user?.let {
                    "has access token: ${it.accessToken != null}, has refresh token: ${it.refreshToken != null}"
                } ?: "null"
            }"
        )
        return user
    }
}
