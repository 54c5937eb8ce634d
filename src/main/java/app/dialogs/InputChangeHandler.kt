package app.dialogs

import androidx.compose.runtime.MutableState

/**
 * Stores typed text in secondsInput; context 0 accepts anything, other contexts block numbers of
 * 60 or more.
 */
class InputChangeHandler(
    private val secondsInput: MutableState<String>,
    private val validationError: MutableState<Boolean>,
    private val context: Int,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        when (context) {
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
