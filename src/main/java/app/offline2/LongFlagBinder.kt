package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class LongFlagBinder(
    private val `value`: Long,
    private val `permalink`: String,
    private val `userId`: String,
    private val isDownloaded: Boolean,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        val queryBinder = (binder as SqlPreparedStatement)
        // isDownloaded binds at index 1, right after the Long, and before permalink and userId,
        // even though it is the last constructor argument.
        queryBinder.bindLong(index = 0, long = this.`value`)
        queryBinder.bindBoolean(index = 1, boolean = this.isDownloaded)
        queryBinder.bindString(index = 2, string = this.`permalink`)
        queryBinder.bindString(index = 3, string = this.`userId`)
    }
}
