/*
 * Immutable value holding a permalink, image URL, name and description.
 */
package app.model

data class PodcastItem(
    val permalink: String,
    val imageUrl: String,
    val name: String,
    val description: String,
)
