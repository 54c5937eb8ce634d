/*
 * Search state holding a query plus an optional category, null by default.
 */
package app.search

class CategorizedSearchQuery(
    query: String = "",
    val category: String? = null,
) : CachedRequest(query)
