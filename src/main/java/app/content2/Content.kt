/*
 * Immutable snapshot of one content entry and its favorite and playback flags.
 */
package app.content2

data class Content(
    val title: String,
    val imageUri: String?,
    val description: String?,
    val isFavorite: Boolean,
    val isPlaying: Boolean,
    val isPlaybackStarting: Boolean,
) : ContentItem
