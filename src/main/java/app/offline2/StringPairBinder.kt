/*
 * Binds two strings in a layout chosen by kind. Kind 0 puts a literal true first and shifts the
 * strings to indices 1 and 2. Every other kind binds them at 0 and 1.
 */
package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

class StringPairBinder(
    public val kind: Int,
    private val firstValue: String,
    private val secondValue: String,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) = when (this.kind) {
        0 -> {
            val queryBinder = (binder as SqlPreparedStatement)
            // The true is fixed rather than a field, so a kind 0 binder cannot bind false here.
            queryBinder.bindBoolean(index = 0, boolean = true)
            queryBinder.bindString(index = 1, string = this.firstValue)
            queryBinder.bindString(index = 2, string = this.secondValue)
        }
        1 -> {
            val queryBinder = (binder as SqlPreparedStatement)
            queryBinder.bindString(index = 0, string = this.firstValue)
            queryBinder.bindString(index = 1, string = this.secondValue)
        }
        else -> {
            val queryBinder = (binder as SqlPreparedStatement)
            queryBinder.bindString(index = 0, string = this.firstValue)
            queryBinder.bindString(index = 1, string = this.secondValue)
        }
    }

}
