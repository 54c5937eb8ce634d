/*
 * Checked state and a click callback that SettingItem renders as a trailing Switch.
 */
package app.settings

data class ToggleItem(
    val checked: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit
) : CallbackHolder {
    override fun toString(): String = "Toggle(checked=$checked, enabled=$enabled, onClick=$onClick)"
}
