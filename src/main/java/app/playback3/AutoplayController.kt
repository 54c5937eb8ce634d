/*
 * Bounds the autoplay resume step with a coroutine timeout, so that an overrun becomes a debug log
 * entry instead of an exception for the caller.
 */
package app.playback3

import logging.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Runs the autoplay setup and gives up once it has taken longer than ten seconds.
 */
internal class AutoplayController(
    private val chapterFetcher: ChapterFetcher,
    private val chapterDownloadChecker: ChapterDownloadChecker,
    private val mediaRepository: MediaRepository,
    private val artworkLoader: ArtworkLoader,
    private val resumptionStore: ResumptionStore,
    private val sunsetPreroll: SunsetPreroll,
    private val chapterRepository: ChapterRepository,
) {

    suspend fun setupAutoplay(autoplayEnabled: Boolean) {
        try {
            // withTimeout cancels the inner block after 10,000 ms and throws
            // TimeoutCancellationException. Because only that subtype is caught, cancellation of
            // the caller and any other failure still propagate.
            withTimeout(10_000L) {
                autoplayIncompleteEpisodeOnResume(autoplayEnabled)
            }
        } catch (e: TimeoutCancellationException) {
            AppLog.d(e, "Autoplay setup timeout reached")
        }
    }
}
