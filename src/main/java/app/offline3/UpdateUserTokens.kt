/*
 * Stores a user's tokens and last-login time. Both tokens go through UserRepository.encryptToken
 * first, so null or empty tokens, or calls without a key, are saved unchanged; then one update
 * writes them by user id.
 */
package app.offline3

class UpdateUserTokens(
    private val repository: UserRepository,
    private val accessToken: String?,
    private val refreshToken: String?,
    private val lastLogin: Long,
    private val userId: String,
) {
    suspend operator fun invoke() {
        val encryptedAccessToken = UserRepository.encryptToken(repository, accessToken)
        val encryptedRefreshToken = UserRepository.encryptToken(repository, refreshToken)
        repository.userQueries.updateUserTokens(encryptedAccessToken, encryptedRefreshToken, lastLogin, userId)
    }
}
