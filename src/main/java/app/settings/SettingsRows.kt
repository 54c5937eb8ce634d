package app.settings

/**
 * A settings item with a trailing control: a toggle or a redirection.
 */
sealed interface CallbackHolder

/**
 * A settings row: a toggle, a redirection or plain text.
 */
sealed interface ToggleCallbackImpl
