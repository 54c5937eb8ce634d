package token

import kotlinx.coroutines.flow.StateFlow
import session.AuthState

/**
 * Where the current sign-in state is read.
 */
class TokenProvider(
    @JvmField val authSource: AuthSource,
)

/**
 * The sign-in state as the session store publishes it.
 */
class AuthSource(
    private val authState: StateFlow<AuthState>,
) {
    fun getAuthState(): StateFlow<AuthState> = authState
}
