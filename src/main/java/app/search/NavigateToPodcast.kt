package app.search

/**
 * Request to open the podcast with the given [permalink].
 *
 * @property permalink The unique identifier (slug) of the podcast.
 */
data class NavigateToPodcast(val permalink: String) : SearchAction
