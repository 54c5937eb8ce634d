/*
 * Tears playback down in a fixed order. The release action runs on the player context, the media
 * center component is disabled, and then each browser controller is released and its reference
 * cleared.
 */
package app.playback3

import app.mediacenter.MediaCenterIntegration
import app.mediacenter.Releasable
import app.mediasession2.MediaBrowserConnector
import app.playback.PlaybackReleaseAction
import app.playback.PlayerShared

/**
 * Releases player-side state and the connected media browsers.
 */
class PlaybackTeardown(
    private val coordinator: PlayerShared,
    private val releasable: Releasable,
    private val resources: MediaBrowserConnector,
) {

    suspend fun release() {
        // Run player-side cleanup first, then release the MediaBrowser sub-browsers.
        coordinator.withPlayerContext(PlaybackReleaseAction.ReleaseMedia, coordinator.player)
        (releasable as MediaCenterIntegration).disableComponent()

        // Each release is wrapped separately, so a failure in one does not stop the other or the
        // nulling below. Both fields end up null either way.
        runCatching { resources.libraryBrowser?.let { it.controller.release() } }
        runCatching { resources.sessionBrowser?.let { it.controller.release() } }
        resources.libraryBrowser = null
        resources.sessionBrowser = null
    }
}
