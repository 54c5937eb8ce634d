/*
 * Two suspend function objects that are usable as two-argument transforms, for example as the
 * combining block of a flow `combine`. ChapterOfflineCombiner rebuilds the ChapterItem it was
 * given, taking fresh playability and offline state from its arguments. IntegrationStatusCombiner
 * turns a loading flag and an optional integration into an IntegrationStatus. It also writes any
 * non-null integration into the shared PlayerViewModel as a side effect.
 */
package app.podcast.chapters

import app.offline.DownloadState
import integration.IntegrationState
import metadata.ChapterItem
import player.PlayerViewModel
import status.IntegrationStatus

class ChapterOfflineCombiner(
    private val chapter: ChapterItem,
) : suspend (Boolean, DownloadState) -> ChapterItem {
    override suspend fun invoke(isPlayable: Boolean, offlineState: DownloadState): ChapterItem {
        // Every other field is copied from the captured chapter, so only offlineState and
        // isPlayable change between calls.
        return ChapterItem(
            permalink = chapter.permalink,
            episodeTitle = chapter.episodeTitle,
            chapterTitle = chapter.chapterTitle,
            podcastTitle = chapter.podcastTitle,
            chapterDescription = chapter.chapterDescription,
            audioData = chapter.audioData,
            isPlaying = chapter.isPlaying,
            offlineState = offlineState,
            isPlayable = isPlayable,
        )
    }
}

class IntegrationStatusCombiner(
    private val viewModel: PlayerViewModel,
) : suspend (Boolean, IntegrationState?) -> IntegrationStatus {
    override suspend fun invoke(isLoading: Boolean, integration: IntegrationState?): IntegrationStatus {
        // A null integration leaves the view model's previous integrationState in place.
        if (integration != null) {
            viewModel.integrationState = integration
        }
        // Loading wins: (true, Spotify) yields Loading, although the view model has still been
        // updated to Spotify above.
        return when (isLoading) {
            true -> IntegrationStatus.Loading
            // Null and any state other than Spotify or Deezer map to NotIntegrated.
            false -> when (integration) {
                IntegrationState.Spotify -> IntegrationStatus.Spotify
                IntegrationState.Deezer -> IntegrationStatus.Deezer
                else -> IntegrationStatus.NotIntegrated
            }
        }
    }
}
