/*
 * Holds text free of a Context until get resolves it for display.
 */
package com.norrelor.android.norrelor.common.utils

import android.content.Context

sealed class TextWrapper {
    abstract fun get(context: Context): String
}
