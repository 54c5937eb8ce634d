/*
 * Keeps only items whose type matches the category: MyStations keeps RemoteItemDetail and
 * MyPodcasts keeps ChapterItem2. The kept items are sorted by title and mapped to QueueEntry with
 * the loader's artwork cache.
 */
package app.browser

import content.ChapterItem2
import content.ContentItem
import content.ContentType2
import content.RemoteItemDetail
import mapping.QueueEntryMapper
import media.QueueEntry

class TypeFilter(
    private val category: ContentType2,
    private val loader: CategoryContentLoader
) {
    suspend fun filter(items: List<ContentItem>): List<QueueEntry> {
        return items
            .filter {
                // Any category other than these two drops every item, so it yields an empty list.
                when (category) {
                    ContentType2.MyStations                -> it is RemoteItemDetail
                    ContentType2.MyPodcasts -> it is ChapterItem2
                    else                                   -> false
                }
            }
            .sortedBy { it.title }
            .map { QueueEntryMapper.map(item = it, context = loader.context) }
    }
}
