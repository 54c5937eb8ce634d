package app.media.library

import com.norrelor.android.media.NorrelorMediaLibraryService

suspend fun NorrelorMediaLibraryService.playerStateLoader() {
    // Only releases the playback teardown; nothing is loaded here.
    playbackTeardown.release()
}
