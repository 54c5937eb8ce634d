/*
 * Login event carrying the email and password submitted from the form.
 */
package login

data class CredentialsSubmit(
    val email: String,
    val password: String,
) : LoginEvent {
    override fun toString(): String =
        "NorrelorCredentialsSubmit(email=$email, password=$password)"
}
