/*
 * A row action whose redirect callback SettingRow runs when the row is tapped.
 */
package app.settings

data class RedirectionRow(
    val redirect: () -> Unit
) : ToggleCallbackImpl {
    override fun toString(): String = "Redirection(redirect=$redirect)"
}
