/*
 * Exposes one user's LocalSettings row as a Flow that SQLDelight re-queries whenever the
 * underlying data changes, with the mapping done on Dispatchers.Default.
 */
package app.offline3

import db.DatabaseHolder

import app.offline2.LocalSettingsQueries
import app.offline2.LocalSettingsQuery
import app.injection.OfflineChapterChange

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class LocalSettingsRepository(
    databaseHolder: DatabaseHolder,
) {
    private val defaultDispatcher = Dispatchers.Default
    val database: LocalSettingsQueries = databaseHolder.localSettingsQueries

    fun observeSettings(userId: String): Flow<LocalSettings?> {
        // Emits null when no row matches userId, and mapToOneOrNull throws if more than one row
        // does. distinctUntilChanged drops repeats of an equal value.
        return LocalSettingsQuery(database, userId, OfflineChapterChange(13))
            .asFlow().mapToOneOrNull(defaultDispatcher).distinctUntilChanged()
    }
}
