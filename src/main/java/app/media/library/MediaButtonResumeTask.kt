/*
 * Handles a media-button resume. It returns at once if the chapter state is already loaded.
 * Otherwise it enables the media-center component, then either lets the playback guard handle a
 * known media id or plays the id read from the resumption store.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService
import logging.AppLog

suspend fun NorrelorMediaLibraryService.mediaButtonResumeTask() {
    val state = chapterRepository.requests().value
    if (state.isLoaded) return
    mediaCenterIntegration.enableComponent()
    val mediaId = state.mediaId
    // Null and empty ids both fall through to the resumption store.
    if (!mediaId.isNullOrEmpty()) {
        AppLog.setTag("Autoplay"); AppLog.log("Media button resume prepared media=$mediaId")
        playbackStateGuard.handlePlayState()
        return
    }
    val restored = resumptionStore.read() ?: return
    val restoredMediaId = restored.mediaId ?: return
    AppLog.setTag("Autoplay"); AppLog.log("Media button resume from resumption mediaId=$restoredMediaId")
    mediaRepository.play(restoredMediaId)
}
