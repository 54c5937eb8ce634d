/*
 * Maps each list item to a ChapterProgressItem. It then saves every mapped item's progress through
 * api, one at a time in list order, before returning the list.
 */
package app.content.loader

import app.content.progress.ChapterProgressItem
import app.listen.model.ChapterProgressList

suspend fun ChapterSourceLoader.toScreenItems(value: ChapterProgressList): List<ChapterProgressItem> {
    val chapterItems = value.items.map { item ->
        ChapterProgressItem(item.id, item.progress, item.completed)
    }

    for (chapterEntry in chapterItems) {
        this@toScreenItems.api.saveProgress(chapterEntry.id, chapterEntry.progress, chapterEntry.completed)
    }

    return chapterItems
}
