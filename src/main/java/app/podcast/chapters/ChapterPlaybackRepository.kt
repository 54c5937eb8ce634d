/*
 * Supplies chapter metadata as a flow built from the tracker's playback flow. That flow is passed
 * through SelectingFlow with 9, deduplicated, and passed through SelectingFlow again with 8. It
 * then goes through CollectTransform with this repository and 4, and finally through a
 * FlowBuilder-driven transformLatest.
 */
package app.podcast.chapters

import app.collect.CollectTransform
import app.home.FlowBuilder
import app.playback3.AnalyticsTracker
import app.ui3.UiHelpers
import content.ContentType
import chapters.CacheManager
import chapters.DownloadLookup
import chapters.PlaybackController
import flows.SelectingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import preferences.PreferenceStore
import remote.AuthRepository
import remote.RemoteRequester
import sources.ChapterPlaybackSource

class ChapterPlaybackRepository(
    tracker: AnalyticsTracker,
    val preferences: PreferenceStore,
    val downloads: DownloadLookup,
    val podcastRepository: AuthRepository,
    val playbackRepository: PlaybackController,
    val offlineRepository: CacheManager,
    val chapterRepository: RemoteRequester,
) : ChapterPlaybackSource {

    /**
     * distinctUntilChanged drops consecutive equal values before the second selection.
     * transformLatest cancels the running transform block whenever a newer upstream value arrives,
     * so only the latest value's output continues.
     */
    override val metadata: Flow<Any?> =
        CollectTransform(SelectingFlow(SelectingFlow(tracker.playbackFlow(), 9).distinctUntilChanged(), 8), this, 4)
            .transformLatest(FlowBuilder(3, null, this))

    /**
     * Returns true only when UiHelpers classifies the permalink as ContentType.Chapter.
     */
    override fun isChapter(permalink: String): Boolean =
        UiHelpers.toContentType(permalink) == ContentType.Chapter
}
