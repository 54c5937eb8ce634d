package app.search

/**
 * Request to open the radio station with the given [permalink].
 *
 * @property permalink The unique identifier (slug) of the radio station.
 */
data class NavigateToRadio(val permalink: String) : SearchAction
