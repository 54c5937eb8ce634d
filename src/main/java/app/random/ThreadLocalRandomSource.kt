/*
 * Adapts the random base to ThreadLocalRandom, so every call draws from the calling thread's own
 * generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomness.RandomBase

class ThreadLocalRandomSource : RandomBase() {

    override fun nextInt2(bound: Int): Int {
        // Result lies in [0, bound); a bound of zero or less makes ThreadLocalRandom throw
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(0, bound)
    }

    override fun nextLong2(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLongBelowBound(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(0, bound)
    }

    override fun asRandom(): Random {
        // Returns the instance bound to the thread that calls this method.
        return ThreadLocalRandom.current()
    }
}
