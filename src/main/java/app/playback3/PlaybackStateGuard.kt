/*
 * Routes on the current chapter state. When nothing is playing, it enables the media center
 * component and runs on the player context. When something is playing, it fires the autoplay
 * trigger.
 */
package app.playback3

import app.mediacenter.MediaCenterIntegration
import app.playback.PlayerShared
import app.playback.state.ChapterRequest

class PlaybackStateGuard(
    private val coordinator: PlayerShared,
    mediaRepository: MediaRepository,
    private val autoplayTrigger: AutoplayTrigger,
    private val playerState: ChapterRepository,
    private val releaseTask: MediaCenterIntegration,
) {
    suspend fun handlePlayState() {
        val state: ChapterRequest = playerState.state.value
        when (state.playing) {
            false -> {
                releaseTask.enableComponent()
                coordinator.runOnPlayerContext()
            }

            true -> autoplayTrigger.trigger()
        }
    }
}
