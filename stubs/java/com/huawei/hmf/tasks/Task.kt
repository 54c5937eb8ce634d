// Stand-in for the Huawei task type (not served): a task that is already complete, with a result or an error.
package com.huawei.hmf.tasks

class Task<T> private constructor(private val result: T?, private val error: Exception?) {

    fun interface OnSuccessListener<T> { fun onSuccess(result: T) }

    fun interface OnFailureListener { fun onFailure(e: Exception) }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (error == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        error?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        fun <T> of(result: T) = Task(result, null)

        fun <T> failed(e: Exception) = Task<T>(null, e)
    }
}
