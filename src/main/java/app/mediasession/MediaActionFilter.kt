/*
 * Adjusts which media-session actions are offered depending on playback mode and the current
 * chapter, and holds fixed action data for the session. resolveActionState passes every state
 * through untouched unless playback is offline. In offline mode it turns the download, favourite
 * and playlist-export actions into their disabled forms when the chapter does not qualify.
 */
package app.mediasession

import I3.a_2
import I3.b2_2

import androidx.core.os.bundleOf

import chapters.ChapterInfo
import chapters.DownloadedChapterInfo

import actions.ActionAvailability

import playback.PlaybackMode

object MediaActionFilter {

    /**
     * Action strings that count as a forward seek, kept in a Set so incoming action names can be
     * checked by membership.
     */
    val seekUpActions = setOf(
        "SEEK_UP",
        "android.media.session.action.SEEK_FORWARD",
        "android.media.session.action.SKIP_FORWARD"
    )

    val seekDownActions = setOf(
        "SEEK_DOWN",
        "android.media.session.action.SEEK_BACKWARD",
        "android.media.session.action.SKIP_BACKWARD"
    )

    fun resolveActionState(
        actionAvailabilityState: ActionAvailability,
        playbackMode: PlaybackMode,
        chapterInfo: ChapterInfo?
    ): ActionAvailability {
        // Outside offline mode the input is returned as is, so only offline playback can disable
        // an action.
        if (playbackMode != PlaybackMode.OFFLINE) return actionAvailabilityState

        return when (actionAvailabilityState) {
            // An `is` check is false for null, so a missing chapter also gives
            // DownloadChapterDisabled.
            ActionAvailability.DownloadChapter -> if (chapterInfo is DownloadedChapterInfo) {
                actionAvailabilityState
            } else {
                ActionAvailability.DownloadChapterDisabled
            }

            ActionAvailability.DownloadChapterDisabled -> actionAvailabilityState

            ActionAvailability.AddToFavorites -> if (chapterInfo is DownloadedChapterInfo) {
                actionAvailabilityState
            } else {
                ActionAvailability.AddToFavoritesDisabled
            }

            // With a null chapterInfo the safe call yields null, which is not equal to true, so
            // offline playback with no chapter gives ExportToPlaylistDisabled.
            ActionAvailability.ExportToPlaylist -> if (chapterInfo?.isInPlaylist() == true) {
                actionAvailabilityState
            } else {
                ActionAvailability.ExportToPlaylistDisabled
            }

            else -> actionAvailabilityState
        }
    }

    val customActionPlaceholder = a_2(0).apply {
        f = "PLACEHOLDER_CUSTOM_ACTION"
        d = android.R.color.transparent
        d(b2_2(bundleOf(), "PLACEHOLDER_CUSTOM_ACTION"))
    }.a()
}
