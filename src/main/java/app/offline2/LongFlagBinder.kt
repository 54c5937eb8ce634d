package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class LongFlagBinder(
    private val listenProgress: Long,
    private val `permalink`: String,
    private val `userId`: String,
    private val isFinished: Boolean,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        val queryBinder = (binder as SqlPreparedStatement)
        // isFinished binds at index 1, right after the Long, and before permalink and userId,
        // even though it is the last constructor argument.
        queryBinder.bindLong(index = 0, long = this.listenProgress)
        queryBinder.bindBoolean(index = 1, boolean = this.isFinished)
        queryBinder.bindString(index = 2, string = this.`permalink`)
        queryBinder.bindString(index = 3, string = this.`userId`)
    }
}
