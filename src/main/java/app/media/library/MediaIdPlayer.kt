/*
 * Plays the given media id through the media repository unchanged.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService

suspend fun NorrelorMediaLibraryService.mediaIdPlayer(mediaId: String) {
    mediaRepository.play(mediaId)
}
