/*
 * Immutable value holding an image URL, name and description.
 */
package app.model

data class HistoryItem(
    val imageUrl: String,
    val name: String,
    val description: String,
)
