package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The constructor fixes the layout. The Long? overload binds the nullable value first at index 0,
 * and the String? overload binds it last at index 3. The strings and the number shift to match.
 */
public class MixedValueBinder : (Any?) -> Unit {
    private val `value`: Int

    private val firstText: String

    private val secondText: String

    private val number: Long

    private val value_: Any?

    public constructor(
        `value`: Long?,
        firstText: String,
        secondText: String,
        number: Long,
    ) {
        this.`value` = 0
        this.firstText = firstText
        this.secondText = secondText
        this.number = number
        this.value_ = value
    }

    public constructor(
        number: Long,
        firstText: String,
        secondText: String,
        `value`: String?,
    ) {
        this.`value` = 1
        this.firstText = firstText
        this.secondText = secondText
        this.number = number
        this.value_ = value
    }

    public override fun invoke(mixedValue: Any?) = when (this.`value`) {
        0 -> {
            val queryBinder = (mixedValue as SqlPreparedStatement)
            // value_ is held as Any?, so the cast restores its type. A null value binds as SQL
            // NULL.
            queryBinder.bindLong(index = 0, long = this.value_ as Long?)
            queryBinder.bindString(index = 1, string = this.firstText)
            queryBinder.bindString(index = 2, string = this.secondText)
            queryBinder.bindLong(index = 3, long = this.number)
        }
        else -> {
            val queryBinder = (mixedValue as SqlPreparedStatement)
            queryBinder.bindString(index = 0, string = this.firstText)
            queryBinder.bindString(index = 1, string = this.secondText)
            queryBinder.bindLong(index = 2, long = this.number)
            queryBinder.bindString(index = 3, string = this.value_ as String?)
        }
    }

}
