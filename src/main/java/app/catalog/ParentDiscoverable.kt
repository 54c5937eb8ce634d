/*
 * Groups a mutable list of children under a parent's permalink and name.
 */
package app.catalog

data class ParentDiscoverable<T>(
    val parentPermalink: String,
    val parentName: String,
    val children: ArrayList<T>,
)
