/*
 * Writes the premium flag, the subscription flag and two connection flags for the given user id
 * when invoked; the arguments pass positionally, so their order must match the query's.
 */
package app.offline3

class UpdateUserPremiumStatus(
    private val repository: UserRepository,
    private val isPremium: Boolean,
    private val hasActiveSubscription: Boolean,
    private val spotifyConnected: Boolean,
    private val deezerConnected: Boolean,
    private val userId: String,
) {
    suspend operator fun invoke() {
        repository.userQueries.updateUserPremiumStatus(
            isPremium,
            hasActiveSubscription,
            spotifyConnected,
            deezerConnected,
            userId,
        )
    }
}
