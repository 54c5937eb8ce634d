/*
 * Resolves a resource string at display time. It passes args as format arguments when a list is
 * given, and otherwise returns the plain string.
 */
package com.norrelor.android.norrelor.common.utils

import android.content.Context

data class ResourceString(val resId: Int, val args: List<String>? = null) : TextWrapper() {
    override fun get(context: Context): String {
        return args?.let { context.getString(resId, *args.toTypedArray()) } ?: context.getString(resId)
    }
}
