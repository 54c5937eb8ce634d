/*
 * Immutable value holding an image URL, name, description and time string.
 */
package app.model

data class ScheduleItem(
    val imageUrl: String,
    val name: String,
    val description: String,
    val time: String,
)
