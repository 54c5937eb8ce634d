package policy

/**
 * Whether a call that needs the user's bearer token may be made.
 */
class AuthPolicyResult(
    allowed: Boolean,
) {
    val isBlocked: Boolean = !allowed
}
