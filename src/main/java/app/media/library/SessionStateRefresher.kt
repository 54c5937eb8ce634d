/*
 * Its only action is calling release on the session service's playbackTeardown.
 */
package app.media.library

import com.norrelor.android.media.NorrelorMediaSessionService

suspend fun NorrelorMediaSessionService.sessionStateRefresher() {
    playbackTeardown.release()
}
