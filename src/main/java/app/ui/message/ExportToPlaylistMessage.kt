/*
 * Snackbar message about a playlist export through the given MusicService, with text, optional
 * action label, duration and dismiss flag.
 */
package app.ui.message

import androidx.compose.material3.SnackbarDuration
import app.music.MusicService

data class ExportToPlaylistMessage(
    val musicService: MusicService,
    val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    val withDismissAction: Boolean = false,
) : UiMessage()
