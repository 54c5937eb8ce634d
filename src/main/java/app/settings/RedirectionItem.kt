/*
 * Holds a redirect callback plus the two flags SettingItem reads to allow tapping and to show its
 * indicator icon.
 */
package app.settings

data class RedirectionItem(
    val enabled: Boolean,
    val showRedirectIndicator: Boolean,
    val redirect: () -> Unit
) : CallbackHolder {
    override fun toString(): String =
        "Redirection(enabled=$enabled, showRedirectIndicator=$showRedirectIndicator, redirect=$redirect)"
}
