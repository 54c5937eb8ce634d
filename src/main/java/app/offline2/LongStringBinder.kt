package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class LongStringBinder(
    private val firstValue: String,
    private val secondValue: String,
    private val `value`: Long,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        val queryBinder = (binder as SqlPreparedStatement)
        // The Long goes first at index 0, before the two strings, so the SQL must put its numeric
        // placeholder first.
        queryBinder.bindLong(index = 0, long = this.`value`)
        queryBinder.bindString(index = 1, string = this.firstValue)
        queryBinder.bindString(index = 2, string = this.secondValue)
    }
}
