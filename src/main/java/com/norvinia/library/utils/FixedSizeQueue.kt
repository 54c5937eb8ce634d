/*
 * Keeps at most limit elements in a deque, and evicts the oldest from the front whenever an insert
 * pushes the size past limit. Every insert goes through trim, while reads and removals pass
 * straight to the deque.
 */
package com.norvinia.library.utils

import co.touchlab.stately.collections.IsoArrayDeque

class FixedSizeQueue<T>(private val limit: Int) : Queue<T> {

    private val array = IsoArrayDeque<T>()

    /**
     * Drops elements from the front until the size fits: with limit 3, [a,b,c] plus d gives
     * [b,c,d].
     */
    private fun trim(): Boolean {
        val modifed = array.size > limit
        while (array.size > limit) {
            array.removeFirst()
        }
        return modifed
    }

    override fun add(element: T): Boolean {
        val modifiedA = array.add(element)
        val modifiedT = trim()

        // True if the deque took the element or trim evicted any; with limit 0 the new element is
        // dropped at once.
        return modifiedA || modifiedT
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val modifiedA = array.addAll(elements)
        val modifiedT = trim()

        return modifiedA || modifiedT
    }

    override fun clear() = array.clear()

    override fun contains(element: T) = array.contains(element)

    override fun containsAll(elements: Collection<T>) = array.containsAll(elements)

    override fun element() = array.first()

    override fun isEmpty() = array.isEmpty()

    override fun iterator(): MutableIterator<T> = array.iterator()

    /**
     * Like add, this never refuses an element for lack of room and evicts the oldest instead.
     */
    override fun offer(element: T): Boolean {
        val modifiedA = array.add(element)
        val modifiedT = trim()

        return modifiedA || modifiedT
    }

    override fun peek(): T? = array.firstOrNull()

    override fun poll(): T? = array.removeFirstOrNull()

    override fun remove(): T = array.removeFirst()

    override fun remove(element: T) = array.remove(element)

    /**
     * Removals can only shrink the queue, so no trim is needed here.
     */
    override fun removeAll(elements: Collection<T>) = array.removeAll(elements)

    override fun retainAll(elements: Collection<T>) = array.retainAll(elements)

    override val size: Int
        get() = array.size

    override fun toString(): String = array.toString()
}
