/*
 * Narrows each upstream value to one target permalink before forwarding it to the delegate
 * collector, with kind choosing the filter. Every incoming value produces exactly one downstream
 * emission, sometimes null or false, so nothing is dropped. The casts throw ClassCastException if
 * the value type does not match what the kind expects.
 */
package app.podcast.chapters

import app.offline.DownloadProgress
import app.offline.DownloadProgressState
import app.offline.OfflineChapter
import kotlinx.coroutines.flow.FlowCollector
import metadata.ChapterSelection
import selection.ListItemState

class FilteringFlowCollector(
    private val delegate: FlowCollector<Any?>,
    private val targetPermalink: String,
    // Selects which filter is applied to incoming values
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A non-matching selection emits null instead of being skipped, so downstream sees
                // the selection cleared.
                val filtered = if ((value as ChapterSelection).permalink() == targetPermalink) value else null
                delegate.emit(filtered)
            }
            1 -> {
                val matching = (value as List<*>).filter { (it as OfflineChapter).permalink == targetPermalink }
                delegate.emit(Mg.n_2.k0(matching))
            }
            2 -> {
                // The first match wins when there are duplicates. With no match, a synthetic
                // Completed progress carrying 100 is emitted.
                val progress = (value as List<*>).firstOrNull {
                    (it as DownloadProgress).permalink == targetPermalink
                } as DownloadProgress?
                    ?: DownloadProgress(targetPermalink, DownloadProgressState.Completed, 100, 0L)
                delegate.emit(progress)
            }
            3 -> {
                val state = value as ListItemState
                // This is true only when the permalink matches and the item is selected.
                delegate.emit(state.permalink == targetPermalink && state.isSelected)
            }
            else -> {
                // This branch covers every kind outside 0 to 3 and emits the first matching
                // OfflineChapter, or null.
                val chapter = (value as List<*>).firstOrNull { (it as OfflineChapter).permalink == targetPermalink }
                delegate.emit(chapter)
            }
        }
    }
}
