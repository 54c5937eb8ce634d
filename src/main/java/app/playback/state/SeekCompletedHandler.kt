package app.playback.state

import app.playback.model.PlayerEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Gère l'événement [PlayerEvent.SeekCompleted].
 *
 * Déclenche une mise à jour de l'état lorsque le player confirme la fin d'un seek.
 */
internal fun PlaybackStateStore.onSeekCompleted(): Job = externalScope.launch {
    // Refreshes position with reason SeekCompleted; a null state stays null.
    updateState(null, PlayerEvent.SeekCompleted)
}
