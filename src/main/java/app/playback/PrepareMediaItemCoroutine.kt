/*
 * Launches a job that sets one media item on the player unless an early exit applies. It exits for
 * a null, empty or preroll id, while the preroll id is current and should be kept, and when the id
 * is already current with d() equal to 3 and no source given. Otherwise the item is built by
 * TargetspotAdLoader and set as the only item in player context.
 */
package app.playback

import app.content.model.StreamAlternative
import app.log.Logger2
import app.playback3.TargetspotAdLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ExoPlayerCoroutine.prepare(
    mediaId: String?,
    mediaSource: StreamAlternative?,
    playWhenReady: Boolean
): Job = launch {
    if (mediaId.isNullOrEmpty() || mediaId == "sunset_audio_preroll_s1") {
        Logger2.tag("PlayerShared").warn("Skipping prepare of sunset preroll mediaId=$mediaId")
        return@launch
    }

    val currentId = player.C0()?.a
    val nextIndex = player.g0() + 1
    val nextId = if (nextIndex in 0 until player.F0()) player.D0(nextIndex).a else null
    // With the preroll current, a prepare is skipped if playWhenReady is false or the requested id
    // is next. For example, g0()=0 and F0()=2 compare index 1, while an index at or past F0()
    // gives no next id.
    if (currentId == "sunset_audio_preroll_s1" && (!playWhenReady || nextId == mediaId)) {
        Logger2.tag("PlayerShared").debug(
            "Keep sunset preroll playing; skip prepare permalink=$mediaId playWhenReady=$playWhenReady"
        )
        return@launch
    }

    // The player is already ready with this item and no other source was requested
    if (player.d() == 3
        && mediaId == player.C0()?.a
        && mediaSource == null
    ) {
        // When playWhenReady is false, this path returns without reloading.
        if (playWhenReady) {
            this@prepare.reloadMediaSource()
        }
        return@launch
    }

    val item = TargetspotAdLoader.load(this@prepare.mediaLoader, mediaId, mediaSource)
    // A null item ends the job after a warning, leaving the player unchanged.
    if (item == null) {
        Logger2.tag("PlayerShared").warn("Unable to build media item for $mediaId")
        return@launch
    }

    this@prepare.runOnPlayerContext(player) { currentPlayer ->
        currentPlayer.A(mutableListOf(item), true)
        currentPlayer.S(playWhenReady)
    }
}
