/*
 * Binds the four parameters of the UPDATE in OfflineChapterQueries.updateFlags: the two new flag
 * values first, then permalink and userId for the WHERE clause, matching the placeholder order.
 */
package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class FlagUpdateBinder(
    private val softDeleted: Boolean,
    private val isDownloaded: Boolean,
    private val `permalink`: String,
    private val `userId`: String,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        val queryBinder = (binder as SqlPreparedStatement)
        queryBinder.bindBoolean(index = 0, boolean = this.softDeleted)
        queryBinder.bindBoolean(index = 1, boolean = this.isDownloaded)
        queryBinder.bindString(index = 2, string = this.`permalink`)
        queryBinder.bindString(index = 3, string = this.`userId`)
    }
}
