package media2

import I3.w_2

/**
 * Data class, so two wrappers are equal when their browsers are equal.
 */
data class NorrelorMediaBrowser(
    val mediaBrowser: w_2
)
