package app.media.library

import collectors.StateCollector
import com.norrelor.android.media.NorrelorMediaLibraryService

suspend fun NorrelorMediaLibraryService.playbackStateCollector() {
    // This suspends for as long as browserState keeps emitting changes.
    browserState.changes.collect(StateCollector(this, 10))
}
