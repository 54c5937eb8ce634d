/*
 * Search state holding only a query, with no extra data.
 */
package app.search

class SimpleSearchQuery(
    query: String,
) : CachedRequest(query)
