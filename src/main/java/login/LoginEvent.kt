package login

/**
 * What the login screen sends to LoginViewModel.
 */
sealed interface LoginEvent
