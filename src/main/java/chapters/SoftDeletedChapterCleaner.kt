package chapters

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.download.DownloadStorage
import app.offline3.OfflineChapterRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SoftDeletedChapterCleaner(
    private val dataSource: OfflineChapterRepository,
    private val downloadStorage: DownloadStorage,
) {
    /**
     * Works on a single snapshot of the soft-deleted rows and returns when the flow ends without
     * one.
     */
    suspend fun removeSoftDeleted() {
        val snapshot = (dataSource.queries
            .getSoftDeleted()
            .asFlow()
            .mapToList(dataSource.ioDispatcher)
            .distinctUntilChanged()
            // pairs each soft-deleted chapter with all stored chapters sharing its permalink
            .map { chapters ->
                chapters.map { it to dataSource.observeChapter(it.permalink).first() }
            }
            .firstOrNull() ?: return)
        snapshot
            .forEach { (softDeleted, dependencies) ->
                val pending = snapshot.filter { it.first.permalink == softDeleted.permalink }
                if (dependencies.size == pending.size && pending.last().first == softDeleted) {
                    // Files are removed only when every row with its permalink is soft-deleted in
                    // this pass, and only once, by the last such row. The
                    // counts are taken before any row in this pass is deleted.
                    downloadStorage.deleteChapterFiles(
                        softDeleted.permalink,
                        softDeleted.offlineFileUri ?: "",
                        softDeleted.localImageUri ?: ""
                    )
                }
                // The row is always deleted, passing false for the playing flag.
                withContext(dataSource.ioDispatcher) {
                    dataSource.deleteChapter(
                        false,
                        softDeleted.permalink,
                        softDeleted.userId
                    )
                }
            }

    }
}
