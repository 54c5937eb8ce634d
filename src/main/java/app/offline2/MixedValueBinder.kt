/*
 * Binds four parameters in one of two layouts, fixed by which constructor ran and stored in kind.
 * Kind 0 binds the nullable Long value first, then both texts and number. Kind 1 binds the texts
 * and number first and the nullable String value last.
 */
package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

public class MixedValueBinder : (Any?) -> Unit {
    private val kind: Int

    private val firstText: String

    private val secondText: String

    private val number: Long

    /**
     * Holds either a Long? or a String?, and invoke casts it back by kind. Overload resolution
     * picks the kind: (5L, "a", "b", 7L) builds kind 0, while (5L, "a", "b", null) can only build
     * kind 1.
     */
    private val `value`: Any?

    public constructor(
        `value`: Long?,
        firstText: String,
        secondText: String,
        number: Long,
    ) {
        this.kind = 0
        this.firstText = firstText
        this.secondText = secondText
        this.number = number
        this.`value` = `value`
    }

    public constructor(
        number: Long,
        firstText: String,
        secondText: String,
        `value`: String?,
    ) {
        this.kind = 1
        this.firstText = firstText
        this.secondText = secondText
        this.number = number
        this.`value` = `value`
    }

    public override fun invoke(binder: Any?) = when (this.kind) {
        0 -> {
            val queryBinder = (binder as SqlPreparedStatement)
            // value is held as Any?, so the cast restores its type. A null value binds as SQL
            // NULL.
            queryBinder.bindLong(index = 0, long = this.`value` as Long?)
            queryBinder.bindString(index = 1, string = this.firstText)
            queryBinder.bindString(index = 2, string = this.secondText)
            queryBinder.bindLong(index = 3, long = this.number)
        }
        else -> {
            val queryBinder = (binder as SqlPreparedStatement)
            queryBinder.bindString(index = 0, string = this.firstText)
            queryBinder.bindString(index = 1, string = this.secondText)
            queryBinder.bindLong(index = 2, long = this.number)
            queryBinder.bindString(index = 3, string = this.`value` as String?)
        }
    }

}
