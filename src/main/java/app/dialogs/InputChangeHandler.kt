package app.dialogs

import androidx.compose.runtime.MutableState

/**
 * Stores typed text in secondsInput; kind 0 accepts anything, other kinds block numbers of
 * 60 or more.
 */
class InputChangeHandler(
    private val secondsInput: MutableState<String>,
    private val validationError: MutableState<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (kind) {
            0 -> {
                secondsInput.value = newValue
                validationError.value = false
            }
            else -> {
                // Numbers of 60 or more are rejected; non-numeric text is taken as is
                val newNumber = newValue.toIntOrNull()
                if (newNumber == null || newNumber < 60) {
                    secondsInput.value = newValue
                }
                // Cleared even when the new text was rejected.
                validationError.value = false
            }
        }
    }
}
