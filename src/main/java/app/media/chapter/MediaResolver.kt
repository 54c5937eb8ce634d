/*
 * Maps a content reference string to a Playable after classifying it with UiHelpers.toContentType.
 * Chapters that DownloadLookup reports as downloaded are built from the stored local record. Other
 * chapters go through resolveRemote and profiles through resolveHosted. Any other reference goes
 * to ProfileRepository when TokenSource accepts it, and otherwise fails with a TypeMismatchError.
 */
package app.media.chapter

import android.net.Uri
import app.auth.TokenSource
import app.catalog.StreamAlternative
import app.deps.AppDependencies
import app.deps.resolveHosted
import app.deps.resolveRemote
import app.errors.TypeMismatchError
import chapters.DownloadLookup
import app.playable.Playable
import app.playable.PlayableType
import app.profile.ProfileRepository
import result.Result
import result.Success
import app.result.asFailure
import app.ui3.UiHelpers
import kotlinx.coroutines.coroutineScope

class MediaResolver(
    private val source: AppDependencies,
    private val metadataSource: DownloadLookup,
    private val network: ProfileRepository,
    tokenSource: TokenSource
) {
    suspend fun resolve(contentReference: String, streamAlternative: StreamAlternative): Result<Playable> =
        when (UiHelpers.toContentType(contentReference)) {
            ContentType.Chapter -> {
                val item = metadataSource.lookup(contentReference)
                // Downloaded chapters are played from the local file
                if (item?.isDownloaded == true) {
                    // The download flag is taken to mean offlineFileUri is set; a null value here
                    // throws a NullPointerException.
                    val metadata = StreamAlternative(item.offlineFileUri!!,
                        "", 0, "mp3", "mp3", 0, 0, 0, true, false)
                    val imageUri = item.imageUri?.let { Uri.parse(it) }
                    // A finished chapter restarts at 0. Otherwise seconds become milliseconds, so
                    // 45 becomes 45000L.
                    val startingPosition = if (item.isFinished) 0L else 1000L * item.listenPositionSeconds
                    val chapter = Playable(
                        item.permalink, metadata, PlayableType.Chapter, item.podcastTitle,
                        item.chapterTitle, imageUri, emptyList(), startingPosition)
                        Success(chapter)
                } else {
                    // The caller's streamAlternative is not passed on for remote chapters; only
                    // the profile branch uses it.
                    coroutineScope { resolveRemote(source, contentReference) }
                }
            }

            ContentType.Profile -> coroutineScope { resolveHosted(source, contentReference, streamAlternative) }

            else -> when (TokenSource.isSupported(contentReference)) {
                true -> network.resolve(contentReference)
                // The reference itself goes into the error as the mismatched type name.
                false -> TypeMismatchError(contentReference, Playable::class.simpleName).asFailure()
            }
        }
}
