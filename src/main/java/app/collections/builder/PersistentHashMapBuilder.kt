/*
 * Mutable map builder over a TrieNode root, seeded from an h_2 snapshot whose a and b give the
 * root and size. Each edit replaces hashMapRoot with the node returned by a TrieNode call that
 * receives the builder itself. previousValue is read back after those calls as the returned old
 * value. Size changes go through updateSize, which also bumps modCount. build publishes a new h_2
 * only when the root has changed.
 */
package app.collections.builder

import Ng.g_2
import Z.V0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import e0.c_2
import e0.f_2
import g0.a_2
import g0.b_2
import app.collections.builder.h_2

class PersistentHashMapBuilder(
    persistentMap: h_2
) : AbstractMutableMap<e_2, V0_2>() {

    var hashMapRoot: TrieNode<e_2, V0_2> = persistentMap.a
    override var size: Int = persistentMap.b
        private set

    var snapshot: h_2 = persistentMap
    var ownership: b_2 = b_2()
    var modCount: Int = 0
        private set

    var previousValue: Any? = null

    override fun clear() {
        hashMapRoot = TrieNode.e
        updateSize(0)
    }

    fun build(): h_2 {
        val current = snapshot
        // The comparison is by reference: with no edits since the last build, the same snapshot
        // object is returned again.
        return if (hashMapRoot === current.a) {
            current
        } else {
            ownership = b_2()
            h_2(hashMapRoot, size).also {
                snapshot = it
            }
        }
    }

    fun hasKey(key: e_2): Boolean = hashMapRoot.d(key.hashCode(), 0, key)

    fun lookup(key: e_2): V0_2? = hashMapRoot.g(key.hashCode(), 0, key)

    override val keys: MutableSet<e_2>
        get() = f_2(1, this)

    override val values: MutableCollection<V0_2>
        get() = g_2(this, 1)

    override val entries: MutableSet<MutableMap.MutableEntry<e_2, V0_2>>
        get() = f_2(0, this)

    @Suppress("UNCHECKED_CAST")
    override fun put(key: e_2, value: V0_2): V0_2? {
        // Cleared first so that a value left over from an earlier operation cannot leak into this
        // result.
        previousValue = null
        hashMapRoot = hashMapRoot.l(key.hashCode(), key, value, 0, this)
        return previousValue as V0_2?
    }

    @Suppress("UNCHECKED_CAST")
    override fun putAll(from: Map<out e_2, V0_2>) {
        val pMap: c_2? = when (from) {
            is c_2 -> from
            is PersistentHashMapBuilder -> from.build()
            else -> null
        }
        if (pMap != null) {
            val counter = a_2()
            counter.a = 0
            val oldSize = size
            hashMapRoot = hashMapRoot.m(pMap.a as TrieNode<e_2, V0_2>, 0, counter, this)
            // For example, oldSize 5, pMap.b 3 and counter.a ending at 1 give newSize 7;
            // updateSize runs only on a change, so modCount stays the same otherwise.
            val newSize = oldSize + pMap.b - counter.a
            if (oldSize != newSize) {
                updateSize(newSize)
            }
        } else {
            // Other maps go through AbstractMutableMap.putAll, which calls put for each entry.
            super.putAll(from)
        }
    }

    override fun remove(key: e_2, value: V0_2): Boolean {
        val oldSize = size
        // A null result falls back to TrieNode.e, the root that clear installs, so hashMapRoot is
        // never null.
        hashMapRoot = hashMapRoot.o(key.hashCode(), key, value, 0, this) ?: TrieNode.e
        // size has a private setter and changes only through updateSize, so a changed size signals
        // that an entry was removed.
        return oldSize != size
    }

    @Suppress("UNCHECKED_CAST")
    fun removeInternal(key: e_2): V0_2? {
        previousValue = null
        hashMapRoot = hashMapRoot.n(key.hashCode(), key, 0, this) ?: TrieNode.e
        return previousValue as V0_2?
    }

    fun updateSize(size: Int) {
        this.size = size
        modCount++
    }

    override fun getOrDefault(key: e_2, defaultValue: V0_2): V0_2 {
        return super.getOrDefault(key, defaultValue)
    }

    override fun get(key: e_2): V0_2? {
        val value = lookup(key)
        return value
    }

    override fun containsKey(key: e_2): Boolean {
        return hasKey(key)
    }

    override fun containsValue(value: V0_2): Boolean {
        return super.containsValue(value)
    }

    override fun remove(key: e_2): V0_2? {
        return removeInternal(key)
    }
}
