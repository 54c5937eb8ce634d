/*
 * An inclusive char range in which every empty instance, meaning first is above last, is equal to
 * every other and hashes to -1.
 */
package app.chars

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    public override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last || first == other.first && last == other.last)

    public override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    public override fun toString(): String = "$first..$last"

    public companion object {
        /**
         * Its start of 1 is above its end of 0, so this range is empty.
         */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
