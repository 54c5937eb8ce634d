/*
 * Checks the config flag and the player state, then enables the media center component. It then
 * hands a prepared item to the state guard, restores a stored resumption entry through the
 * repository, or marks autoplay as allowed when neither exists.
 */
package app.playback3

import config.AppConfig
import logging.AppLog
import app.mediacenter.MediaCenterIntegration
import app.playback.resume.ResumptionStore

class AutoplayResumer(
    private val mediaRepository: AppConfig,
    private val playerState: ChapterRepository,
    private val playStateHandler: PlaybackStateGuard,
    private val preferences: MediaRepository,
    private val resumptionStore: ResumptionStore,
    private val releaseTask: MediaCenterIntegration,
    private val autoplayDeps: AutoplayController,
) {

    /**
     * Resume interrupted playback when enabled. Prefers the media already prepared
     * in the player state; falls back to the stored resumption entry, or hands over
     * to autoplay when there is none.
     */
    suspend fun resumePlayback() {
        if (!mediaRepository.autoplayEnabled) {
            return
        }

        val state = playerState.state.value
        if (state.playing) {
            return
        }

        // The component is enabled before any branch runs, so it is on even when the call ends by
        // only allowing autoplay.
        releaseTask.enableComponent()

        val liveMediaId = state.mediaId
        // A non-empty id in the player state means an item is already prepared. The guard decides
        // what happens next, and the stored entry is never read.
        if (!liveMediaId.isNullOrEmpty()) {
            AppLog.setTag("Autoplay")
                .log("Interrupted playback resume prepared media=$liveMediaId")
            playStateHandler.handlePlayState()
            return
        }

        val restoredMediaId = resumptionStore.load()?.mediaId
        if (restoredMediaId == null) {
            autoplayDeps.setAllowAutoplay(true)
            return
        }

        val mediaId = resumptionStore.load()!!.mediaId
        AppLog.setTag("Autoplay")
            .log("Interrupted playback resume from resumption mediaId=$mediaId")

        preferences.restore(mediaId)
    }
}
