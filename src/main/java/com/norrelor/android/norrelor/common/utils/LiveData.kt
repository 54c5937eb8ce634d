/*
 * Builds derived LiveData that pass on only the source values meeting a test, either a predicate
 * or a runtime type check made possible by reified generics.
 */
package com.norrelor.android.norrelor.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.filter(filter: (T?) -> Boolean): LiveData<T> = MediatorLiveData<T>().apply {
    addSource(this@filter) { if (filter(it)) value = it }
}

inline fun <reified R> LiveData<*>.filterType(): LiveData<R> = MediatorLiveData<R>().apply {
    addSource(this@filterType) { if (it is R) value = it }
}
