package login

/**
 * The state of the login form: idle, or the fields' error messages.
 */
sealed interface LoginFormState

object LoginFormIdle : LoginFormState
