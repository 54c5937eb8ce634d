/*
 * Turns the last stored user's tokens into Credentials, or deletes all stored users on the
 * repository's database dispatcher.
 */
package app.data.auth

import kotlinx.coroutines.withContext
import session.Credentials

class AuthTokenLoader(
    val localRepository: LocalAuthRepository
) {

    suspend fun clearTokens() {
        localRepository.logger?.logMessage("[LocalAuthRepository] Tokens cleared")
        val database = localRepository.database
        withContext(database.dispatcher) {
            database.clearUsers()
        }
    }

    suspend fun loadCredentials(): Credentials? {
        val user = localRepository.logLastUser()

        // Both tokens must be present and non-empty; otherwise the result is null.
        val access = user?.accessToken?.takeIf { it.isNotEmpty() }
        val refresh = user?.refreshToken?.takeIf { it.isNotEmpty() }

        return if (access != null && refresh != null) {
            Credentials(access, refresh)
        } else {
            null
        }
    }

}
