/*
 * Closed set of display items (radio, category and podcast), each with a permalink and an order,
 * which the mapping functions in ContentKt build from API models.
 */
package com.norrelor.android.norrelor.common.api.model.dto

sealed class Content {
    abstract val permalink: String
    /**
     * Position of the item in the source list of the API body, as set by the mapping functions.
     */
    abstract val order: Int

    data class Radio(override val permalink: String,
                     override val order: Int,
                     val name: String,
                     val logo: String?) : Content()

    data class Category(override val permalink: String,
                        override val order: Int,
                        val name: String,
                        val logo: String?) : Content()

    data class Podcast(override val permalink: String,
                       override val order: Int,
                       val name: String,
                       val description: String,
                       val logo: String?,
                       val web: String?) : Content()
}
