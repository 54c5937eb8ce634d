package strings

import android.content.Context

/**
 * Looks up the app's strings.
 */
class StringResolver(
    private val context: Context,
) {
    fun resolve(resId: Int): String = context.getString(resId)
}
