/*
 * Snapshot of the login form: the username text and its form state.
 */
package login

data class LoginState(
    val usernameInput: String,
    val state: LoginFormState,
)
