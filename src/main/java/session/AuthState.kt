package session

/**
 * The user's sign-in state.
 */
interface AuthState

/**
 * A signed-in session, valid until [expiresAtMillis] (wall-clock time).
 */
class SignedInAuthState(
    private val expiresAtMillis: Long,
) : AuthState {
    fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAtMillis
}
