/*
 * A row action whose text SettingRow shows as trailing padded text.
 */
package app.settings

data class TextRow(
    val text: String
) : ToggleCallbackImpl {
    override fun toString(): String = "Text(text=$text)"
}
