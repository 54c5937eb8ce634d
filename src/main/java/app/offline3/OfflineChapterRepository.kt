/*
 * Reads LocalOfflineChapter data as reactive Flows built from SQLDelight queries on
 * offlineChapterQueries. The update and delete classes reach the same instance through the public
 * database field. Each Flow re-runs its query when the data changes, maps rows on
 * Dispatchers.Default and suppresses consecutive equal results.
 */
package app.offline3

import db.DatabaseHolder

import app.offline2.OfflineChapterQueries
import app.offline2.OfflineChapterQuery
import app.offline2.OfflineChapterByUserQuery
import app.offline2.OfflineChapterMapper

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class OfflineChapterRepository(
    databaseHolder: DatabaseHolder,
) {
    private val defaultDispatcher = Dispatchers.Default
    val database: OfflineChapterQueries = databaseHolder.offlineChapterQueries

    fun observeOfflineChapters(userId: String): Flow<List<OfflineChapter>> =
        OfflineChapterQuery(database, userId, OfflineChapterMapper(database, 0))
            .asFlow().mapToList(defaultDispatcher)
            .distinctUntilChanged()

    /**
     * Yields null when the permalink and user pair has no row, and fails if the query returns more
     * than one.
     */
    fun observeChapterStatus(chapterPermalink: String, userId: String): Flow<OfflineChapter?> {
        return OfflineChapterByUserQuery(
            database,
            chapterPermalink,
            userId,
            OfflineChapterMapper(database, 1)
        ).asFlow().mapToOneOrNull(defaultDispatcher).distinctUntilChanged()
    }

    /**
     * Takes only a permalink, with no userId, and returns a list rather than a single row. The
     * trailing byte selects a different OfflineChapterQuery constructor from the one
     * observeOfflineChapters uses.
     */
    fun observeChapter(chapterPermalink: String): Flow<List<OfflineChapter>> {
        return OfflineChapterQuery(database, chapterPermalink, OfflineChapterMapper(database, 3), 0.toByte())
            .asFlow().mapToList(defaultDispatcher)
            .distinctUntilChanged()
    }
}
