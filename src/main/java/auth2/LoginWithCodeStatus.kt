package auth2

import hg.AccessTokenResponse

data class LoginWithCodeStatus(
    val code: String?,
    val session: AccessTokenResponse?,

    /**
     * True if user accepted the login request, false if it was denied.
     */
    val isAccepted: Boolean
) {
    /**
     * Computed once at construction; false if denied or the session info is missing.
     */
    val hasValidSession: Boolean = isAccepted && session?.info != null
}
