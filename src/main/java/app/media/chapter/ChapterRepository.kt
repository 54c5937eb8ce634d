/*
 * Turns a catalog queue entry plus a chosen stream variant into a Playable. resolve checks the
 * entry's runtime type: a ChapterItem first needs a detail fetch through prefs, a ChapterItem2 is
 * built at once as a Radio playable, and any other entry fails with a TypeMismatchError. Both
 * successful paths end in buildChapter, which looks up the artwork through api and converts the
 * starting position from seconds to milliseconds.
 */
package app.media.chapter

import app.api.ApiClient
import app.artwork.ArtworkCache
import app.catalog.CategoryEntry
import app.catalog.ChapterItem
import app.catalog.ChapterItem2
import app.catalog.StreamAlternative
import app.errors.TypeMismatchError
import app.playable.Playable
import app.playable.PlayableType
import result.Result
import result.Success
import app.result.asFailure
import app.result.mapSuspend

class ChapterRepository(
    private val api: ArtworkCache,
    private val prefs: ApiClient
) : ChapterSource  {

    /**
     * If the image lookup fails, imageUri becomes null through getOrNull. Null tags become an
     * empty list. Position is in seconds, so 90 becomes 90000L; a null position stays null.
     */
    suspend fun buildChapter(
        chapterUrl: String,
        streamMetadata: StreamAlternative,
        type: PlayableType,
        title: String,
        imageUrl: String?,
        tags: ArrayList<String>?,
        subtitle: String,
        position: Int?
    ) = Playable(
        url = chapterUrl,
        streamMetadata = streamMetadata,
        type = type,
        title = title,
        subtitle = subtitle,
        imageUri = api.fetchImageUri(imageUrl, false).getOrNull(),
        tags = tags ?: emptyList(),
        startingPositionMillis = position?.let { it * 1000L }
    )

    override suspend fun resolve(queueItem: CategoryEntry, streamAlternative: StreamAlternative): Result<Playable> {
        // Only the ChapterItem branch makes a network call. The ChapterItem2 branch has an empty
        // subtitle and no starting position.
        return when (queueItem) {
            is ChapterItem -> {
                // The detail is fetched by permalink; its title becomes the playable's subtitle.
                val chapter = prefs.fetchDetail(queueItem.permalink)
                // For a finished chapter the position is 0, and a null listenPositionSeconds also
                // gives 0. So this branch always passes a non-null position, unlike the
                // ChapterItem2 branch.
                chapter.mapSuspend { chapterDetail ->
                    buildChapter(
                        queueItem.permalink,
                        streamAlternative,
                        PlayableType.Chapter,
                        queueItem.title,
                        queueItem.imageUrl,
                        queueItem.tags,
                        chapterDetail.title,
                        (if (queueItem.isFinished) null
                            else queueItem.listenPositionSeconds) ?: 0
                    )
                }
            }

            is ChapterItem2 -> Success(buildChapter(
                queueItem.permalink,
                streamAlternative,
                PlayableType.Radio,
                queueItem.title,
                queueItem.imageUrl,
                queueItem.tags,
                "",
                null))
            else ->  TypeMismatchError(queueItem::class.simpleName, Playable::class.simpleName).asFailure()
        }
    }
}
