/*
 * Holds a country's code, display name and optional flag image reference.
 */
package app.catalog

data class Country(
    val countryCode: String,
    val displayName: String,
    val flagImage: String?,
)
