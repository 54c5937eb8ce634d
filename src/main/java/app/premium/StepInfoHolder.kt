/*
 * Immutable value pairing an icon with the integer fields titleRes and descriptionRes.
 */
package app.premium

import androidx.compose.ui.graphics.vector.ImageVector

data class StepInfoHolder(
    val icon: ImageVector,
    val titleRes: Int,
    val descriptionRes: Int,
)
