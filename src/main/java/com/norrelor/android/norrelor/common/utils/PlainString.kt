/*
 * Wraps literal text. A null value resolves to an empty string, and the context is ignored.
 */
package com.norrelor.android.norrelor.common.utils

import android.content.Context

data class PlainString(val value: String?) : TextWrapper() {
    override fun get(context: Context): String {
        return value ?: ""
    }
}
