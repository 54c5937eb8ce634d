/*
 * Yields chars from first toward last in steps of step, ending once last has been returned.
 */
package app.chars

internal class CharProgressionIterator(first: Char, last: Char, step: Int): CharIterator() {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private val step: Int = step
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextChar(): Char {
        val value = next
        // Reaching finalElement returns it once and clears hasNext, so the next call throws; for
        // example 'a' to 'c' with step 1 yields a, b, c.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
