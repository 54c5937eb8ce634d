/*
 * Compose dialog helpers that build their dialogs from Material3 parts. The exit dialog and the
 * timer dialog both go through showConfirmationDialog, which wraps an AlertDialog with a confirm
 * text button and a cancel text button. The timer dialog keeps three remembered states, two text
 * inputs and an error flag, and passes the same state objects to both its confirm action and its
 * body. showInputDialog lays out a decimal-keyboard text field above a label. showDialogIfVisible
 * shows a bare Dialog only while a state flag is true.
 */
package app.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.norrelor.android.core.ui.R
import app.actions.SizeCheckAction
import app.colors.AppColors
import app.dimens.AppDimens
import app.ui.components.ScreenLambda
import app.theme.LocalDimensions

/**
 * Empty composable passed as the exit dialog's text slot, so that dialog shows only its title and
 * buttons.
 */
private val defaultIconContent: @Composable () -> Unit = {}

/**
 * Placeholder slot that draws nothing, so an empty field shows no hint text.
 */
private val noopContent: @Composable () -> Unit = {}

/**
 * The field shows value.value but never writes to it, so typing only appears if the caller's
 * onValueChange updates value.
 */
@Composable
fun showInputDialog(
    modifier: Modifier,
    value: MutableState<String>,
    label: String,
    hasError: Boolean,
    onValueChange: (String) -> Unit,
) {
    // Spacing between field and label is half the theme spacing, so 16.dp gives 8.dp.
    val dimensions = LocalDimensions.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensions.spacing / 2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Remembered once, without keys
        val handleValueChange = remember { { newValue: String -> onValueChange(newValue) } }
        // KeyboardType.Decimal only asks for a numeric keypad and does not filter pasted or typed
        // text, so isError has to come from the caller's own check.
        OutlinedTextField(
            value = value.value,
            onValueChange = handleValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontSize = dimensions.inputTextSize, textAlign = TextAlign.Center),
            placeholder = noopContent,
            isError = hasError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            shape = RoundedCornerShape(AppDimens.cornerRadius),
            colors =
                OutlinedTextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.secondary,
                    unfocusedTextColor = AppColors.unfocusedText,
                    focusedContainerColor = MaterialTheme.colorScheme.primary,
                    unfocusedContainerColor = Color.White.copy(alpha = 0.1f),
                    focusedBorderColor = MaterialTheme.colorScheme.secondary,
                    unfocusedBorderColor = Color.Transparent,
                ),
        )
        // The label sits below the field, centred by the column's horizontal alignment.
        Text(text = label, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Yes confirms and No dismisses, and both go to the caller, which decides whether to close.
 */
@Composable
fun showExitDialog(onDismissRequest: () -> Unit, onConfirmation: () -> Unit) {
    showConfirmationDialog(
        onDismissRequest = onDismissRequest,
        onConfirmation = onConfirmation,
        dialogTitle = stringResource(id = R.string.exit_prompt_message),
        confirmLabel = stringResource(id = R.string.common_action_yes),
        cancelLabel = stringResource(id = R.string.common_action_no),
        content = defaultIconContent,
    )
}

/**
 * The cancel button, a back press and a tap outside all call onDismissRequest, so the caller
 * cannot tell them apart. The confirm button does not close the dialog by itself, so
 * onConfirmation must hide it.
 */
@Composable
fun showConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    confirmLabel: String,
    cancelLabel: String,
    content: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirmation) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(cancelLabel) } },
        title = { Text(dialogTitle) },
        text = content,
        containerColor = AppColors.dialogBackground,
    )
}

/**
 * Reading isVisible.value during composition adds or removes the Dialog when the flag changes.
 * Dismissing does not reset the flag, so onDismissRequest must set it to false.
 */
@Composable
fun showDialogIfVisible(
    isVisible: MutableState<Boolean>,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (isVisible.value) {
        Dialog(
            onDismissRequest = onDismissRequest,
            content = content,
        )
    }
}

/**
 * These states have no keys, so they keep their text across recompositions and start empty again
 * when the dialog leaves and re-enters composition.
 */
@Composable
fun showTimePickerDialog(onDismissRequest: () -> Unit, onTimeSelected: (String) -> Unit) {
    val minutesInput = remember { mutableStateOf("") }
    val secondsInput = remember { mutableStateOf("") }
    val validationError = remember { mutableStateOf(false) }

    // The action is rebuilt only when onTimeSelected changes, and it holds the same MutableState
    // objects that the dialog body receives.
    val handleConfirm =
        remember(onTimeSelected) {
            SizeCheckAction(
                secondsInput = minutesInput,
                minutesInput = secondsInput,
                onTimeSelected = onTimeSelected,
                onDismiss = onDismissRequest,
                validationError = validationError,
            )
        }

    // The OK button runs handleConfirm, while Cancel and outside taps run onDismissRequest
    // directly.
    showConfirmationDialog(
        onDismissRequest = onDismissRequest,
        onConfirmation = handleConfirm,
        dialogTitle = stringResource(id = R.string.timer),
        confirmLabel = stringResource(id = R.string.common_action_ok),
        cancelLabel = stringResource(id = R.string.common_action_cancel),
        content = {
            ScreenLambda(
                secondsInput = minutesInput,
                minutesInput = secondsInput,
                validationError = validationError,
            )
        },
    )
}
