/*
 * Login event carrying new username input text.
 */
package login

data class UsernameInputChanged(
    val username: String,
) : LoginEvent
