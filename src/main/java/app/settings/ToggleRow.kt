package app.settings

data class ToggleRow(
    val checked: Boolean,
    val onClick: () -> Unit
) : ToggleCallbackImpl {
    // A toggle row is always enabled; the constant takes part in hashing and printing.
    override fun hashCode(): Int = (checked.hashCode() * 31 + true.hashCode()) * 31 + onClick.hashCode()

    /**
     * Printed in the same shape as ToggleItem, with enabled fixed to true.
     */
    override fun toString(): String = "Toggle(checked=$checked, enabled=true, onClick=$onClick)"
}
