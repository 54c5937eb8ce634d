/*
 * Form state holding per-field error text, where null means no error.
 */
package login

data class Error(
    val loginInputError: String?,
    val passwordInputError: String?,
) : LoginFormState
