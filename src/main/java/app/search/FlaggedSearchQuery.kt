/*
 * Search state holding a query and whether searching is enabled.
 */
package app.search

class FlaggedSearchQuery(
    query: String,
    val enabled: Boolean,
) : CachedRequest(query)
