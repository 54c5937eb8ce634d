/*
 * Exposes the database's resumption queries, which InsertPlaybackResumption calls directly.
 */
package app.offline3

import app.database.AppDatabase
import kotlinx.coroutines.Dispatchers

class PlaybackResumptionRepository(
    appDatabase: AppDatabase,
) {
    private val dispatcher = Dispatchers.Default
    val database = appDatabase.playbackResumptionQueries
}
