/*
 * Search state holding a query together with its grouped result sections.
 */
package app.search

import app.catalog.ItemHolder

import java.util.ArrayList

class SectionsSearchQuery(
    query: String,
    val sections: ArrayList<ItemHolder>,
) : CachedRequest(query)
