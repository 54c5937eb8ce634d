/*
 * Describes one Snackbar with its text, optional action, duration and dismiss action, plus colors
 * that default to the theme's SnackbarBackground and SnackbarText.
 */
package app.ui.message

import androidx.compose.material3.SnackbarDuration
import androidx.compose.ui.graphics.Color
import app.ui.theme.SnackbarBackground
import app.ui.theme.SnackbarText

/**
 * By default it gives a Short Snackbar with no action label and withDismissAction false.
 */
data class SnackbarMessage(
    /** The text shown in the Snackbar. */
    val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    val withDismissAction: Boolean = false,
    val backgroundColor: Color = SnackbarBackground,
    val textColor: Color = SnackbarText,
) : UiMessage()
