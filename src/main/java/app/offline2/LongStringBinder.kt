/*
 * Binds localFileSize at index 0 and then permalink and userId, so the size comes before the two
 * key strings even though the constructor takes it last.
 */
package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class LongStringBinder(
    private val permalink: String,
    private val userId: String,
    private val localFileSize: Long,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        val queryBinder = (binder as SqlPreparedStatement)
        queryBinder.bindLong(index = 0, long = this.localFileSize)
        queryBinder.bindString(index = 1, string = this.permalink)
        queryBinder.bindString(index = 2, string = this.userId)
    }
}
