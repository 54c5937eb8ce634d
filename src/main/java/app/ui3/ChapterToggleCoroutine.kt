/*
 * Records one chapter's selection state in _selectedChapters without a lock. It reads the list,
 * builds a merged copy, and publishes the copy with compareAndSet. If another writer changed the
 * list first, it retries from the newer list.
 */
package app.ui3

import app.playable.ChapterEntry
import app.chapter.ChapterItem

internal fun MediaSessionViewModel.toggleChapter(
    chapter: ChapterItem,
    isSelected: Boolean,
) {
    // Each pass starts from a fresh read, so a concurrent update is merged into the result instead
    // of being overwritten.
    while (true) {
        val current = _selectedChapters.value
        val existing = current.firstOrNull { it.chapterPermalink == chapter.permalink }
        val simpleQueueState =
            if (isSelected) chapter.position else 0
        // A chapter not yet in the list is added at the front, and a chapter already in the list
        // keeps its place.
        val merged =
            if (existing == null) {
                listOf(
                    ChapterEntry(
                        chapterPermalink = chapter.permalink,
                        position = simpleQueueState,
                        isSelected = isSelected,
                    ),
                ) + current
            } else {
                current.map { entry ->
                    if (entry.chapterPermalink == chapter.permalink) {
                        entry.copy(
                            position = simpleQueueState,
                            isSelected = isSelected,
                        )
                    } else {
                        entry
                    }
                }
            }
        if (_selectedChapters.compareAndSet(current, merged)) {
            break
        }
    }
}
