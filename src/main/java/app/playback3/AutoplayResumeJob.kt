/*
 * Picks one media id to resume after startup, then either starts it or only stages it for the
 * mini-bar. The session state is read once, and nothing is restored if something is already
 * playing. Candidates are tried in a fixed order: the playback chapter, the id saved in the
 * resumption preferences, then the analytics id.
 */
package app.playback3

import android.content.Context
import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class AutoplayResumeJob(
    private val allowAutoplay: Boolean,
    private val autoplayHost: AutoplayController,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        AppLog.setTag("Autoplay").log("Waiting for profile info (allowAutoplay=$allowAutoplay)")
        val state = autoplayHost.session.state.value
        if (state.playing) {
            AppLog.setTag("Autoplay")
                .log("Already playing ${state.mediaId}, skip resume")
            return
        }
        val profileMediaId = autoplayHost.playback.fetchChapter().value
        val lastMediaId = autoplayHost.analytics.load()?.mediaId
        val presetMediaId = autoplayHost.preferences.context
            .getSharedPreferences("norrelor_playback_resumption", Context.MODE_PRIVATE)
            .getString("last_restorable_media_id", null)
        // The first non-empty candidate that is not the preroll id wins. For example, a null
        // chapter, preset "a" and last "b" give "a".
        val mediaId = listOf(
            profileMediaId,
            presetMediaId?.takeUnless { it.isEmpty() || it == "sunset_audio_preroll_s1" },
            lastMediaId,
        ).firstOrNull { !it.isNullOrEmpty() && it != "sunset_audio_preroll_s1" }

        // A cancelled scope also stops here, so nothing is loaded for a caller that has gone.
        if (mediaId.isNullOrEmpty() || !coroutineScope.isActive) {
            AppLog.setTag("Autoplay")
                .log("No last-played / resumption media to restore")
            return
        }
        val canUsePlaylist = autoplayHost.playlist.isChapterDownloaded()
        // Playback starts only when both the constructor flag and the downloaded check hold;
        // otherwise the id is just prepared.
        if (allowAutoplay && canUsePlaylist) {
            AppLog
                .setTag("Autoplay")
                .log("Autoplaying last media=$mediaId")
            autoplayHost.scope.load(mediaId)
        } else {
            AppLog
                .setTag("Autoplay")
                .log("Preparing last media for mini-bar=$mediaId")
            autoplayHost.settings.prepareMiniBar(mediaId)
        }
    }
}
