/*
 * Pairs a string resource id for a name with a permalink.
 */
package media2

import androidx.annotation.StringRes

data class RootCategoryConfig(
    @StringRes val nameRes: Int,
    val permalink: String
)
