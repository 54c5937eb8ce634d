/*
 * Converts font sizes between sp and dp by interpolating over two paired lookup tables, swapping
 * their roles for each direction. Equality, hashing and printing all use array contents, so two
 * converters built from equal tables are equal.
 */
package fontscale

import app.widget.interpolate

class FontScaleConverterImpl(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : FontScaleConverter {
    init {
        // Entries must pair up one to one, and an empty table is rejected.
        if (fromSpValues.size != toDpValues.size || fromSpValues.size == 0) {
            throw IllegalArgumentException(
                "Array lengths must match and be nonzero"
            )
        }
    }

    override fun convertSpToDp(x: Float) = interpolate(x, fromSpValues, toDpValues)

    override fun convertDpToSp(x: Float) = interpolate(x, toDpValues, fromSpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverterImpl) {
            return false
        }
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Combines both content hashes so the result agrees with equals.
     */
    override fun hashCode() =
        31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString(): String {
        val fromSpValuesString = fromSpValues.contentToString()
        val toDpValuesString = toDpValues.contentToString()
        return "FontScaleConverter{" +
            "fromSpValues=$fromSpValuesString" +
            ", toDpValues=$toDpValuesString" +
            "}"
    }
}
