/*
 * Holds a login email and password as one value. Two instances are equal, and hash alike, only
 * when both strings match exactly, including case.
 */
package auth2

class LoginCredentials(
    /**
     * User email (login).
     */
    val email: String,
    /**
     * User password.
     */
    val password: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginCredentials) return false

        if (email != other.email) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier mix as equals' two fields, so equal credentials always give
        // equal hashes.
        var result = email.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginValidatorOutput(email=$email, password=$password)"
    }
}
