/*
 * Builds a FixedSizeQueue and adds items in order, so only the last limit items remain.
 */
package com.norvinia.library.utils

fun <T> fixedQueueOf(limit: Int = 10, vararg items: T) = FixedSizeQueue<T>(limit).apply {
    for (item in items) add(item)
}
